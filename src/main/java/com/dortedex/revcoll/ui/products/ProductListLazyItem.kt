/*
 * Renders the item at one index of a paged product list as a full-width ProductCard inside a lazy
 * list, sending ProductClicked when tapped.
 */
package com.dortedex.revcoll.ui.products

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.ui.products.components.ProductCard

class ProductListLazyItem(
    private val pagedProducts: LazyPagingItems<ProductWithDetails>,
    private val onEvent: (ProductsUiEvent) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Reading by index through LazyPagingItems can trigger loading of more pages, and returns
        // null while the item is not yet loaded.
        val product = pagedProducts[index]
        // A null item draws nothing, so that slot stays empty until paging fills it.
        if (product != null) {
            ProductCard(
                product = product,
                onClick = { onEvent(ProductsUiEvent.ProductClicked(product)) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
