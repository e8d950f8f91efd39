/*
 * Sample footers that render CheckoutStickyFooter with fixed figures so each of its visual states
 * can be viewed on its own. The three explicit samples share a subtotal of 10000 cents, tax of
 * 1500 and a total of 11500, and differ only in balance, button text and isProcessing. Every click
 * handler is an empty lambda, so pressing the button does nothing.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

/**
 * PREVIEW: Change Due
 */
val changeDueFooter = @Composable {
    // A balance of -500 cents means the total is overpaid by 5.00, and the button text is set by
    // hand to match that amount.
    CheckoutStickyFooter(
        subtotal = Money.fromCents(10000),
        taxAmount = Money.fromCents(1500),
        total = Money.fromCents(11500),
        balance = Money.fromCents(-500),
        currencySymbol = "$",
        payButtonText = "Change Due: $5.00",
        canComplete = true,
        isProcessing = false,
        onPayClick = {}
    )
}

/**
 * PREVIEW: Default State
 */
val completeTransactionFooter = @Composable {
    // A zero balance with canComplete true is the plain settled state that the other two samples
    // are varied from.
    CheckoutStickyFooter(
        subtotal = Money.fromCents(10000),
        taxAmount = Money.fromCents(1500),
        total = Money.fromCents(11500),
        balance = Money.zero(),
        currencySymbol = "$",
        payButtonText = "Complete Transaction",
        canComplete = true,
        isProcessing = false,
        onPayClick = {}
    )
}

/**
 * PREVIEW: Loading Totals
 */
val loadingCompleteTransactionFooter = @Composable {
    // Identical to completeTransactionFooter except that isProcessing is true, so any visual
    // difference comes from that flag alone.
    CheckoutStickyFooter(
        subtotal = Money.fromCents(10000),
        taxAmount = Money.fromCents(1500),
        total = Money.fromCents(11500),
        balance = Money.zero(),
        currencySymbol = "$",
        payButtonText = "Complete Transaction",
        canComplete = true,
        isProcessing = true,
        onPayClick = {}
    )
}

/**
 * These five values pass no arguments, so what each one shows comes entirely from the function it
 * calls.
 */
val footerPreviewA = @Composable { CheckoutStickyFooterLambda1() }

val footerPreviewB = @Composable { CheckoutStickyFooterLambda2() }

val footerPreviewC = @Composable { CheckoutStickyFooterLambda3() }

val footerPreviewD = @Composable { CheckoutStickyFooterLambda1780516797() }

val footerPreviewE = @Composable { CheckoutStickyFooterLambda1313690591() }
