/*
 * Draws the checkout footer with zero subtracted, so the balance equals the 11500-cent total. The
 * button reads Complete Transaction instead of a pay amount, and completion stays disabled.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

internal object CheckoutStickyFooterLambda2 {
    @Composable
    operator fun invoke() {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(10000L),
            taxAmount = Money.fromCents(1500L),
            total = Money.fromCents(11500L),
            balance = Money.fromCents(11500L) - Money.zero(),
            currencySymbol = "$",
            payButtonText = "Complete Transaction",
            onPayClick = {},
            canComplete = false,
            isProcessing = false
        )
    }
}
