package com.dortedex.revcoll.ui.products

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects recent searches from Flow and updates UI state.
 */
internal class ProductsRecentSearchesCollector(
    private val viewModel: ProductsViewModel
) : FlowCollector<List<String>> {
    override suspend fun emit(searches: List<String>) {
        // Each emission replaces the whole list; an empty list clears the shown searches.
        viewModel._uiState.update { it.copy(recentSearches = searches) }
    }
}
