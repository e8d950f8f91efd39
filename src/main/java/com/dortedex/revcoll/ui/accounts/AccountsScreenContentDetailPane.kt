/*
 * Chooses what the detail side of the accounts screen shows: a placeholder when asked, otherwise
 * the detail pane for the selected account.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.accounts.components.AccountDetailPane
import com.dortedex.revcoll.ui.accounts.components.AccountDetailPlaceholder

internal class AccountsScreenContentDetailPane(
    private val uiState: AccountsUiState,
    private val onPaymentClick: (paymentId: Long) -> Unit
) : @Composable (Boolean) -> Unit {
    @Composable
    override fun invoke(showPlaceholder: Boolean) {
        // The placeholder branch is checked first, so it wins even when an account is selected.
        // With no placeholder and no selection, nothing is drawn.
        when {
            showPlaceholder -> AccountDetailPlaceholder()
            uiState.selectedAccountId != null -> AccountDetailPane(
                accountId = uiState.selectedAccountId,
                onBack = onPaymentClick
            )
        }
    }
}
