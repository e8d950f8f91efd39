package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable

@Composable
internal fun LoginScreenAlternateStateLambda() {
    // Same credentials as the default state, but showSyncStatus instead of isLoading.
    val state = LoginUiState(
        username = "marshal01",
        password = "password",
        showSyncStatus = true,
        appVersion = "v.1.0.0"
    )
    LoginScreenContent(uiState = state, onEvent = {  })
}
