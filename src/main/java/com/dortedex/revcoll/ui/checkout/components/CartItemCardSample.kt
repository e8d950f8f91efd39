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
    // The second product has a longer description and a different unit, so the preview shows how
    // the card handles longer text.
    val sampleProducts = listOf(
        ProductModel(
            id = 1L,
            code = "WDG-001",
            description = "Widget A",
            uom = "Each",
            unitPrice = Money.fromCents(5_000),
            matCode = "99001000"
        ),
        ProductModel(
            id = 2L,
            code = "GDG-002",
            description = "Gadget B with extended description",
            uom = "Box",
            unitPrice = Money.fromCents(12_500),
            matCode = "99002000"
        )
    )
    
    Column(
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // calculate() sits between setProductQuantity(2) and build(), so it runs on the quantity
        // already set.
        sampleProducts.forEach { product ->
            val cartItem = CartItemModel.Builder(product)
                .setProductQuantity(2)
                .calculate()
                .build()
            
            // The callbacks do nothing, so tapping controls in the preview leaves each item at
            // quantity 2.
            CartItemCard(
                item = cartItem,
                onQuantityChanged = { /* no-op for sample */ },
                onDeleteClicked = { /* no-op for sample */ }
            )
        }
    }
}
