/*
 * Shows products in one of three states: a full-screen loading indicator, a centered empty
 * message, or a scrolling column of product cards. The caller supplies the data and the loading
 * flag. This code only picks which state to show and passes a tapped card's item back through
 * onProductClick. The three previews render it inside the app theme.
 */
package com.dortedex.revcoll.ui.products.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.ui.components.indicators.RevCollFullScreenLoading
import com.dortedex.revcoll.ui.components.lists.EmptyState
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The caller's modifier goes on whichever outer container is shown, so the caller's sizing applies
 * in all three states.
 */
@Composable
fun ProductList(
    products: List<ProductWithDetails>,
    onProductClick: (ProductWithDetails) -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    emptyMessage: String = "No products found"
) {
    when {
        // Loading is checked first, so it wins even when products is non-empty and any existing
        // cards are hidden.
        isLoading -> {
            RevCollFullScreenLoading(
                modifier = modifier
            )
        }

        // This branch is reached only when not loading, so an empty list shows emptyMessage
        // instead of a blank column.
        products.isEmpty() -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                EmptyState(message = emptyMessage)
            }
        }

        else -> {
            // contentPadding surrounds the whole list, while spacedBy adds gaps only between
            // cards, not before the first or after the last.
            LazyColumn(
                modifier = modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    horizontal = RevCollTokens.spacingMedium,
                    vertical = RevCollTokens.spacingMedium
                ),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                // Each productId must be unique in the list because LazyColumn rejects duplicate
                // keys. Keys also let a card's state follow its product when the order changes.
                items(
                    items = products,
                    key = { product ->
                        product.product.productId // Use ID as stable key
                    }
                ) { productWithDetails ->
                    ProductCard(
                        product = productWithDetails,
                        onClick = { onProductClick(productWithDetails) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ProductListPreview() {
    RevCollTheme {
        // This preview passes an empty list, so it shows the empty-state branch.
        ProductList(
            products = emptyList(),
            onProductClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ProductListEmptyPreview() {
    RevCollTheme {
        // It uses the default emptyMessage.
        ProductList(
            products = emptyList(),
            onProductClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ProductListLoadingPreview() {
    RevCollTheme {
        // isLoading is true, so the loading branch shows and the empty list is never checked.
        ProductList(
            products = emptyList(),
            onProductClick = {},
            isLoading = true
        )
    }
}
