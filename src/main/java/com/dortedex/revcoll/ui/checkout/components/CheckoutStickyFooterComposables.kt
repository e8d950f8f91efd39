package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

/**
 * PREVIEW: Change Due
 */
val changeDueFooter = @Composable {
    // Amounts are in cents: 10000 + 1500 = 11500, so total equals subtotal plus tax. The label
    // text is fixed and is not derived from the -500 adjustment.
    CheckoutStickyFooter(
        subtotal = Money.fromCents(10000),
        tax = Money.fromCents(1500),
        total = Money.fromCents(11500),
        adjustment = Money.fromCents(-500),
        currencySymbol = "$",
        checkoutLabel = "Change Due: $5.00",
        checkoutEnabled = true,
        isSubmitting = false,
        onCheckoutClick = {}
    )
}

/**
 * PREVIEW: Default State
 */
val completeTransactionFooter = @Composable {
    CheckoutStickyFooter(
        subtotal = Money.fromCents(10000),
        tax = Money.fromCents(1500),
        total = Money.fromCents(11500),
        adjustment = Money.zero(),
        currencySymbol = "$",
        checkoutLabel = "Complete Transaction",
        checkoutEnabled = true,
        isSubmitting = false,
        onCheckoutClick = {}
    )
}

/**
 * PREVIEW: Loading Totals
 */
val loadingCompleteTransactionFooter = @Composable {
    // Same figures as the default state; only isLoadingTotals differs, so the loading state can be
    // compared against it directly.
    CheckoutStickyFooter(
        subtotal = Money.fromCents(10000),
        tax = Money.fromCents(1500),
        total = Money.fromCents(11500),
        adjustment = Money.zero(),
        currencySymbol = "$",
        checkoutLabel = "Complete Transaction",
        checkoutEnabled = true,
        isSubmitting = false,
        onCheckoutClick = {},
        isLoadingTotals = true
    )
}

/**
 * These wrap the lettered preview functions as composable values.
 */
val footerPreviewA = @Composable { CheckoutStickyFooterPreviewA() }

val footerPreviewB = @Composable { CheckoutStickyFooterPreviewB() }

val footerPreviewC = @Composable { CheckoutStickyFooterPreviewC() }

val footerPreviewD = @Composable { CheckoutStickyFooterPreviewD() }

val footerPreviewE = @Composable { CheckoutStickyFooterPreviewE() }
