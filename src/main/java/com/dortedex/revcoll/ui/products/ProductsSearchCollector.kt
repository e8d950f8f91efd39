/*
 * Turns each debounced query into search results by filtering the products already held in the
 * view model's UI state with the currently selected tax filter.
 */
package com.dortedex.revcoll.ui.products

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects search queries from Flow and filters products reactively.
 */
internal class ProductsSearchCollector(
    private val viewModel: ProductsViewModel
) : FlowCollector<String> {
    override suspend fun emit(debouncedQuery: String) {
        // A blank query, including one of only whitespace, clears the results without filtering.
        if (debouncedQuery.isBlank()) {
            viewModel._uiState.update { it.copy(isSearching = false, searchResults = emptyList()) }
        } else {
            // isSearching is set before filtering and is cleared in the same update that publishes
            // the results.
            viewModel._uiState.update { it.copy(isSearching = true) }

            // Get products with details for filtering
            val productsWithDetails = viewModel._uiState.value.products
            val filtered = viewModel.applyFilters(
                productsWithDetails,
                debouncedQuery,
                viewModel._uiState.value.selectedTaxFilter
            )
            viewModel._uiState.update { it.copy(searchResults = filtered, isSearching = false) }
        }
    }
}
