/*
 * Draws the checkout footer with the same inputs as CheckoutStickyFooterLambda1: a balance of
 * 11500 − 6500 = 5000 cents, a literal pay label, completion disabled and no processing shown.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

internal object CheckoutStickyFooterLambda1780516797 {
    @Composable
    operator fun invoke() {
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
