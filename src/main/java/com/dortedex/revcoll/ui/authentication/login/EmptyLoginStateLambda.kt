/*
 * Renders the login content with only the version label set, so every other field keeps its
 * default; the empty handler ignores every event.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyLoginStateLambda() {
    val state = LoginUiState(
        appVersion = "v.1.0.0"
    )

    LoginScreenContent(uiState = state, onEvent = {  })
}
