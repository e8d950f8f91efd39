/*
 * Renders the login content with the credentials filled and isLoading set, which gives the loading
 * case. The empty handler ignores every event.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable

@Composable
internal fun LoginScreenDefaultStateLambda() {
    val state = LoginUiState(
        username = "marshal01",
        password = "password",
        isLoading = true,
        appVersion = "v.1.0.0"
    )
    LoginScreenContent(uiState = state, onEvent = {  })
}
