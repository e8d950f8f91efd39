/*
 * Renders the login content with short credentials and both per-field error resources set. The
 * empty onEvent lambda discards every event.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.R

@Composable
internal fun InvalidCredentialsStateLambda() {
    val state = LoginUiState(
        username = "ma",
        password = "pwd",
        usernameError = R.string.invalid_username,
        passwordError = R.string.invalid_password,
        appVersion = "v.1.0.0",
    )

    LoginScreenContent(uiState = state, onEvent = {  })
}
