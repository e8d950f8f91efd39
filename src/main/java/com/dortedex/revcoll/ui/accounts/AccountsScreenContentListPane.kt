/*
 * Wraps AccountsListPane in a no-argument composable object. The object captures the screen state
 * and both callbacks, so the list pane can be passed wherever a plain composable lambda is
 * expected.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.compose.runtime.Composable

internal class AccountsScreenContentListPane(
    private val uiState: AccountsUiState, private val onEvent: (AccountsUiEvent) -> Unit,
    private val onAccountClick: (Long) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AccountsListPane(
            uiState = uiState,
            onEvent = onEvent,
            onAccountClick = onAccountClick
        )
    }
}
