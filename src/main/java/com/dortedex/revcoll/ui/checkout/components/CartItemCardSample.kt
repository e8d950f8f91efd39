/*
 * Preview-only composable that renders a CartItemCard for each of two hard-coded products, inside
 * a padded Column. Each product is wrapped in a cart item by a builder chain that sets the
 * quantity to 2 and calls calculate() before build(). Click and remove callbacks are empty
 * lambdas, so interacting with the preview changes nothing.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.ProductModel
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Sample: Cart item cards for two sample products,
 * each with a quantity of 2.
 */
@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Composable
fun CartItemCardSample() {
    // Prices are given in cents, so 5_000 is 50.00 and 12_500 is 125.00; the second, longer
    // description shows how the card handles longer text.
    val sampleProducts = listOf(
        ProductModel(
            productId = 1L,
            productCode = "WDG-001",
            description = "Widget A",
            unitOfMeasure = "Each",
            unitPrice = Money.fromCents(5_000),
            hsCode = "99001000"
        ),
        ProductModel(
            productId = 2L,
            productCode = "GDG-002",
            description = "Gadget B with extended description",
            unitOfMeasure = "Box",
            unitPrice = Money.fromCents(12_500),
            hsCode = "99002000"
        )
    )
    
    // spacedBy puts the small gap only between cards, not before the first or after the last.
    Column(
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // calculate() is called after the quantity is set and before build(), so the built item
        // reflects quantity 2.
        sampleProducts.forEach { product ->
            val cartItem = CartItemModel.Builder(product)
                .setProductQuantity(2)
                .calculate()
                .build()
            
            // Both handlers do nothing, so the preview has no state to update.
            CartItemCard(
                cartItem = cartItem,
                onClick = { /* no-op for sample */ },
                onRemove = { /* no-op for sample */ }
            )
        }
    }
}
