package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

internal object CheckoutStickyFooterLambda1313690591 {
    @Composable
    operator fun invoke() {
        // Full payment, 11500 of 11500, as in CheckoutStickyFooterLambda3, but with
        // showAcceptAnywayButton left at its default.
        CheckoutStickyFooter(
            subtotal = Money.fromCents(10000L),
            vatTotal = Money.fromCents(1500L),
            finalAmount = Money.fromCents(11500L),
            amountCollected = Money.fromCents(11500L),
            selectedCurrencySymbol = "$",
            collectButtonLabel = "Pay \$115.00 USD",
            isReviewMode = false,
            isReviewState = false,
            onCollectPayment = {},
        )
    }
}
