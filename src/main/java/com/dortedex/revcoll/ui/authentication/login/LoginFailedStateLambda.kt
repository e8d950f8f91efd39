/*
 * Renders the login content with filled credentials and a screen-level login-failure resource
 * rather than per-field errors. The no-op handler drops every event.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.R

@Composable
internal fun LoginFailedStateLambda() {
    val state = LoginUiState(
        username = "marshal01",
        password = "password",
        error = R.string.login_failed,
        appVersion = "v.1.0.0"
    )
    LoginScreenContent(uiState = state, onEvent = {  })
}
