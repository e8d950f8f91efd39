/*
 * Previews TransactionDetailsCard with a subtotal, one tax line and a total, all in USD, and no
 * line items.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.Money

/**
 * total equals subtotal plus the single tax entry: 10000 + 1500 = 11500; items stay empty.
 */
@Preview(showBackground = true, name = "Transaction Details Card")
@Composable
private fun TransactionDetailsCardPreview() {
    // The same currency code appears in each Money and in currencyCode, so the figures stay
    // consistent.
    TransactionDetailsCard(
        lineItems = emptyList(),
        subtotal = Money(10000, "USD"),
        taxBreakdown = listOf(
            TaxBreakdownEntry("VAT 15%", Money(1500, "USD"))
        ),
        total = Money(11500, "USD"),
        currencyCode = "USD"
    )
}
