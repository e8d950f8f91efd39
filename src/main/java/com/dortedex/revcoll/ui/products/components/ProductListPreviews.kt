/*
 * Defines three composable lambdas that each render ProductList with fixed inputs, so one
 * component can be viewed in three states: with two sample products, with an empty list while
 * loading, and with an empty list plus a custom message. Each passes a click handler that does
 * nothing.
 */
package com.dortedex.revcoll.ui.products.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails

// Preview content for ProductList
val productListPreviewWithProducts = @Composable {
    // Each sample product has a distinct id and code and is wrapped in ProductWithDetails with
    // only the product argument given, so any other fields take their defaults.
    val sampleProducts = listOf(
        ProductWithDetails(
            product = ProductEntity(
                productId = 1L,
                productCode = "WIDGET001",
                description = "Premium Widget",
                unitOfMeasure = "EA",
                unitPrice = 1000L,
                unitPriceCurrency = "USD",
                hsCode = "99001000"
            )
        ),
        ProductWithDetails(
            product = ProductEntity(
                productId = 2L,
                productCode = "GADGET002",
                description = "Awesome Gadget",
                unitOfMeasure = "KG",
                unitPrice = 2550L,
                unitPriceCurrency = "USD",
                hsCode = "99002000"
            )
        )
    )

    // Only products and the click handler are passed, so any loading or empty-message parameters
    // keep ProductList's defaults.
    ProductList(
        products = sampleProducts,
        onProductClick = { /* Preview: No-op */ }
    )
}

/**
 * Pairs an empty list with isLoading set to true, so this preview shows the loading path rather
 * than an empty-message path.
 */
val productListPreviewEmpty = @Composable {
    ProductList(
        products = emptyList(),
        onProductClick = { /* Preview: No-op */ },
        isLoading = true
    )
}

/**
 * Empty list with a custom emptyMessage, while isLoading is left at its default.
 */
val productListPreviewNoProductsMessage = @Composable {
    ProductList(
        products = emptyList(),
        onProductClick = { /* Preview: No-op */ },
        emptyMessage = "No products available"
    )
}
