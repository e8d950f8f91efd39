/*
 * Renders the add-to-cart area from a ProductsUiState snapshot, showing a placeholder on request
 * or an AddToCartPane for the selected product, whose quantity and add actions become
 * ProductsUiEvent values passed to onEvent.
 */
package com.dortedex.revcoll.ui.products

import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.products.components.AddToCartPane
import com.dortedex.revcoll.ui.products.components.AddToCartPanePlaceholder

class AddToCartSection(
    private val uiState: ProductsUiState,
    private val onEvent: (ProductsUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(showPlaceholder: Boolean) {
        if (showPlaceholder) {
            AddToCartPanePlaceholder()
        } else {
            // When no placeholder is requested and no product is selected, nothing is drawn.
            uiState.selectedProduct?.let { product ->
                AddToCartPane(
                    product = product,
                    formState = uiState.addToCartState,
                    onQuantityChanged = { uomId, quantity ->
                        onEvent(ProductsUiEvent.UomQuantityChanged(uomId, quantity))
                    },
                    onQuantityIncreased = { uomId -> onEvent(ProductsUiEvent.UomQuantityIncreased(uomId)) },
                    onQuantityDecreased = { uomId -> onEvent(ProductsUiEvent.UomQuantityDecreased(uomId)) },
                    onAddToCart = { onEvent(ProductsUiEvent.AddToCartClicked) },
                )
            }
        }
    }
}
