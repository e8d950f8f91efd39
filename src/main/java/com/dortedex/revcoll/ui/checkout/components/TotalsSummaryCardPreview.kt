/*
 * Shows TotalsSummaryCard in the preview pane with an enabled, idle pay button and figures for an
 * overpaid order.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.Money

/**
 * The -500 balance matches PaymentListWithOneEntry, where a 12000 cash payment exceeds the 11500
 * total; onPayClick is a no-op.
 */
@Preview(showBackground = true)
@Composable
private fun TotalsSummaryCardPreview() {
    // The figures agree: 10000 + 1500 = 11500. payButtonText is passed as text for the -500
    // cents change.
    TotalsSummaryCard(
        subtotal = Money.fromCents(10000L),
        taxAmount = Money.fromCents(1500L),
        total = Money.fromCents(11500L),
        balance = Money.fromCents(-500L),
        currencySymbol = "$",
        payButtonText = "Change Due: $5.00",
        isEnabled = true,
        isProcessing = false,
        onPayClick = {}
    )
}
