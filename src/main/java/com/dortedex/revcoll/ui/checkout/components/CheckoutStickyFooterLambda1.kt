/*
 * Draws the checkout footer with fixed sample values in cents: a 10000 subtotal, 1500 tax, an
 * 11500 total and a balance of 11500 − 6500 = 5000, with completion disabled and nothing
 * processing.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

internal object CheckoutStickyFooterLambda1 {
    @Composable
    operator fun invoke() {
        // The label is a literal and is not built from balance; \$ keeps the dollar sign from
        // starting a string template.
        CheckoutStickyFooter(
            subtotal = Money.fromCents(10000L),
            taxAmount = Money.fromCents(1500L),
            total = Money.fromCents(11500L),
            balance = Money.fromCents(11500L) - Money.fromCents(6500L),
            currencySymbol = "$",
            payButtonText = "Pay \$65.00 USD",
            onPayClick = {},
            canComplete = false,
            isProcessing = false
        )
    }
}
