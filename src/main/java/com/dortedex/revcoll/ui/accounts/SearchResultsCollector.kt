/*
 * Turns each emitted query into search results in the view model's UI state by filtering the
 * loaded accounts with the selected type and balance filters.
 */
package com.dortedex.revcoll.ui.accounts

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SearchResultsCollector(
    private val viewModel: AccountsViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Queries of only whitespace count as blank, which clears the results without running the
        // filter.
        if (value.isBlank()) {
            viewModel._uiState.update { it.copy(searchResults = emptyList(), isSearching = false) }
        } else {
            // isSearching is raised before filtering and cleared in the same update that stores
            // the results.
            viewModel._uiState.update { it.copy(isSearching = true) }
            // Accounts and filters are read from the current state, so the results reflect
            // whatever is stored at this moment.
            val filtered = viewModel.filterAccounts(
                viewModel._uiState.value.accounts,
                value,
                viewModel._uiState.value.selectedAccountTypeFilter,
                viewModel._uiState.value.selectedBalanceFilter
            )
            viewModel._uiState.update { it.copy(searchResults = filtered, isSearching = false) }
        }
    }
}
