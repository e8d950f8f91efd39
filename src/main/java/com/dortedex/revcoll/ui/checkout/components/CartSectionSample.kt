/*
 * Preview-only composable that shows CartSection in its empty state: no cart items and all three
 * amounts at zero. Every callback is an empty lambda, so the preview needs no state.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Sample: Cart section with no items and zero totals.
 */
@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Composable
fun CartSectionSample() {
    // Top arrangement with Start alignment keeps the section pinned to the top-left inside the
    // padding.
    Column(
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list with Money.zero() for subtotal, tax and total shows the empty-cart layout.
        CartSection(
            cartItems = emptyList(),
            subtotal = Money.zero(),
            taxAmount = Money.zero(),
            total = Money.zero(),
            onCartItemClicked = { /* no-op for sample */ },
            onRemoveItem = { /* no-op for sample */ },
            onContinueShopping = { /* no-op for sample */ }
        )
    }
}
