package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.Money

@Preview(showBackground = true)
@Composable
private fun TotalsSummaryCardPreview() {
    // The figures agree: 10000 + 1500 = 11500. formattedChange is passed as text for the -500
    // cents change.
    TotalsSummaryCard(
        subtotal = Money.fromCents(10000L),
        tax = Money.fromCents(1500L),
        total = Money.fromCents(11500L),
        totalChange = Money.fromCents(-500L),
        currencySymbol = "$",
        formattedChange = "Change Due: $5.00",
        hasChange = true,
        isLoading = false,
        onPayClick = {}
    )
}
