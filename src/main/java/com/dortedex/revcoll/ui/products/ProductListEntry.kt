/*
 * Draws one product as a tappable list row, reporting taps as ProductClicked carrying the whole
 * product.
 */
package com.dortedex.revcoll.ui.products

import androidx.compose.runtime.Composable

import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListMonogram

class ProductListEntry(
    private val onEvent: (ProductsUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(product: ProductWithDetails) {
        RevCollExpressiveListItem(
            title = "${product.productCode} # ${product.productDescription}",
            supportingText = product.formattedPrice,
            leadingContent = {
                RevCollListMonogram(text = product.productCode.take(2).uppercase())
            },
            onClick = { onEvent(ProductsUiEvent.ProductClicked(product)) },
        )
    }
}
