/*
 * Holds one composable lambda for each login preview state and one for each icon, and each lambda
 * just calls its matching top-level composable. Because these are properties of an object, each
 * lambda is built once when the object is first initialized, and every read returns that same
 * instance.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable

// Shared composable lambda instances used by the login screen and its previews.
object LoginScreenComposableSingletons {
    internal val invalidCredentialsState: @Composable () -> Unit = { InvalidCredentialsStateLambda() }

    internal val loginFailedState: @Composable () -> Unit = { LoginFailedStateLambda() }

    internal val companyState: @Composable () -> Unit = { LoginScreenCompanyStateLambda() }

    internal val defaultState: @Composable () -> Unit = { LoginScreenDefaultStateLambda() }

    internal val alternateState: @Composable () -> Unit = { LoginScreenAlternateStateLambda() }

    internal val emptyState: @Composable () -> Unit = { EmptyLoginStateLambda() }

    /**
     * JvmName fixes the getter name that Java callers see for this property, as it also does on
     * syncIcon below.
     */
    @get:JvmName("getSettingsIcon")
    internal val settingsIcon: @Composable () -> Unit = { SettingsIconLambda() }

    internal val cloudIcon: @Composable () -> Unit = { CloudIconLambda() }

    internal val lockIcon: @Composable () -> Unit = { LockIconLambda() }

    internal val personIcon: @Composable () -> Unit = { PersonIconLambda() }

    internal val businessIcon: @Composable () -> Unit = { BusinessIconLambda() }

    @get:JvmName("getSyncIcon")
    internal val syncIcon: @Composable () -> Unit = { SyncIconLambda() }
}
