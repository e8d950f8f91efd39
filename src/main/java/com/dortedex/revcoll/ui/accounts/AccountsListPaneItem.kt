/*
 * Draws one account row from an index. It fetches the account at that index and renders it as an
 * AccountCard, wired to the shared click callback and to values from the screen state.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.ui.accounts.components.AccountCard

private class AccountsListPaneItem(
    private val items: List<AccountModel>, private val onAccountClick: (Long) -> Unit,
    private val uiState: AccountsUiState
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws if the index is out of range, so the row count must match
        // items.size.
        val account = items[index]
        // The card is highlighted only when an account is selected and its id equals this row's
        // id. A null selection highlights no row.
        AccountCard(
            account = account,
            onClick = { onAccountClick(account.accountId) },
            highlighted = uiState.selectedAccountId != null && account.accountId == uiState.selectedAccountId,
            currencyCode = uiState.defaultAccountCurrency
        )
    }
}
