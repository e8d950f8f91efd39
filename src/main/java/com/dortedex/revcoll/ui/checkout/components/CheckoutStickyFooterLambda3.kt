/*
 * Draws the checkout footer with the same inputs as CheckoutStickyFooterLambda1313690591: the full
 * 11500-cent total is subtracted, leaving a balance of 0, with completion disabled and no
 * processing shown.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

internal object CheckoutStickyFooterLambda3 {
    @Composable
    operator fun invoke() {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(10000L),
            taxAmount = Money.fromCents(1500L),
            total = Money.fromCents(11500L),
            balance = Money.fromCents(11500L) - Money.fromCents(11500L),
            currencySymbol = "$",
            payButtonText = "Pay \$115.00 USD",
            onPayClick = {},
            canComplete = false,
            isProcessing = false
        )
    }
}
