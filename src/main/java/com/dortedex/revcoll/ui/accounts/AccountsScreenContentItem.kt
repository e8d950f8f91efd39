/*
 * Renders one account row by index as an AccountCard. It passes the account's id to the click
 * callback and takes its highlight and currency from the screen state.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.ui.accounts.components.AccountCard

private class AccountsScreenContentItem(
    private val items: List<AccountModel>, private val onAccountClick: (Long) -> Unit,
    private val uiState: AccountsUiState
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws.
        val account = items[index]
        // takeIf keeps the selected id only when it equals this row's id. So only the selected
        // account is highlighted, and no row is highlighted when nothing is selected.
        AccountCard(
            account = account,
            onClick = { onAccountClick(account.accountId) },
            highlighted = uiState.selectedAccountId?.takeIf { it == account.accountId } != null,
            currencyCode = uiState.defaultAccountCurrency
        )
    }
}
