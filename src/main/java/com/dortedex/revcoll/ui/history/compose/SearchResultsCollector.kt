/*
 * Handles each emitted search query by storing it in UI state, then either clearing results or
 * filtering and grouping the loaded transactions.
 */
package com.dortedex.revcoll.ui.history.compose

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SearchResultsCollector(val viewModel: HistoryViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._uiState.update { it.copy(searchQuery = value) }
        // A blank query, including whitespace only, empties results and grouped transactions
        // without running any filter.
        if (value.isBlank()) {
            viewModel._uiState.update {
                it.copy(searchResults = emptyList(), groupedTransactions = emptyMap(), isSearching = false)
            }
        } else {
            // The flag is raised before filtering and lowered in the final update that stores
            // results.
            viewModel._uiState.update { it.copy(isSearching = true) }
            // Filtering reads whatever transactions the UI state holds at this moment.
            val filtered = viewModel.applyFilters(viewModel._uiState.value.transactions)
            val grouped = viewModel.groupTransactionsByDate(filtered)
            viewModel._uiState.update {
                it.copy(searchResults = filtered, groupedTransactions = grouped, isSearching = false)
            }
        }
    }
}
