/*
 * Receives each emitted product list and stores it in the view model's UI state, ending the
 * loading phase.
 */
package com.dortedex.revcoll.ui.products

import android.util.Log
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects products from Flow and updates UI state.
 */
internal class ProductsLoadCollector(
    private val viewModel: ProductsViewModel
) : FlowCollector<List<ProductWithDetails>> {
    override suspend fun emit(products: List<ProductWithDetails>) {
        Log.d("ProductsViewModel", "Products loaded: ${products.size} (filtered to only show products with UOMs)")
        // Replaces the whole list and clears isLoading in one update, so an empty list still ends
        // loading.
        viewModel._uiState.update { it.copy(products = products, isLoading = false) }
    }
}
