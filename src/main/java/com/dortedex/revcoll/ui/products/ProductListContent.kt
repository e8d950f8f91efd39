/*
 * Wraps ProductListPane so the paged product list fills all available space, passing the paging
 * items, UI state and event callback through unchanged.
 */
package com.dortedex.revcoll.ui.products

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails

class ProductListContent(
    private val pagedProducts: LazyPagingItems<ProductWithDetails>,
    private val uiState: ProductsUiState,
    private val onEvent: (ProductsUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Modifier.fillMaxSize is fixed here, so callers cannot size the pane through this class.
        ProductListPane(
            pagedProducts = pagedProducts,
            uiState = uiState,
            onEvent = onEvent,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
