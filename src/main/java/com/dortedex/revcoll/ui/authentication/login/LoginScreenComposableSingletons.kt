package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable

// Shared composable lambda instances used by the login screen and its previews.
object LoginScreenComposableSingletons {
    /**
     * Each lambda is built once when the object initializes, so every caller reuses one instance
     * instead of allocating a new one per composition.
     */
    internal val `lambda$82579924`: @Composable () -> Unit = { InvalidCredentialsStateLambda() }

    internal val `lambda$16282381`: @Composable () -> Unit = { LoginFailedStateLambda() }

    internal val `lambda$1451433079`: @Composable () -> Unit = { LoginScreenCompanyStateLambda() }

    internal val `lambda$-1015878847`: @Composable () -> Unit = { LoginScreenDefaultStateLambda() }

    internal val `lambda$-286774615`: @Composable () -> Unit = { LoginScreenAlternateStateLambda() }

    internal val `lambda$876729477`: @Composable () -> Unit = { EmptyLoginStateLambda() }

    /**
     * The icon lambdas take no parameters, so every caller gets the same icon and description.
     */
    @get:JvmName("getLambda\$_684983188\$app_release")
    internal val `lambda$-684983188`: @Composable () -> Unit = { SettingsIconLambda() }

    internal val `lambda$-1492094742`: @Composable () -> Unit = { CloudIconLambda() }

    internal val `lambda$764786074`: @Composable () -> Unit = { LockIconLambda() }

    internal val `lambda$-812246376`: @Composable () -> Unit = { PersonIconLambda() }

    internal val `lambda$1568561587`: @Composable () -> Unit = { BusinessIconLambda() }

    @get:JvmName("getLambda\$115150979\$app_release")
    internal val `lambda$115150979`: @Composable () -> Unit = { SyncIconLambda() }
}
