/*
 * Writes each loaded account list into the view model's UI state, sorted by the selected order,
 * and ends the loading state.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AccountsLoadedCollector(
    private val viewModel: AccountsViewModel
) : FlowCollector<List<AccountModel>> {

    override suspend fun emit(value: List<AccountModel>) {
        // The sort order is read from the same state snapshot being copied, so the stored list
        // always matches the stored order.
        viewModel._uiState.update { state ->
            state.copy(
                accounts = viewModel.sortAccounts(value, state.selectedSortOrder),
                isLoading = false
            )
        }
    }
}
