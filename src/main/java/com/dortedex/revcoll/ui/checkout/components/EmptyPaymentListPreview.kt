/*
 * Shows PaymentList in the Compose preview pane in its empty state, padded with the theme's medium
 * spacing token.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Preview(showBackground = true)
@Composable
private fun EmptyPaymentListPreview() {
    // With no entries there is nothing to remove, so onRemovePayment is a no-op; the 11500-cent
    // balance is the same figure as the total in TotalsSummaryCardPreview.
    PaymentList(
        payments = emptyList(),
        balance = Money.fromCents(11500L),
        currencySymbol = "$",
        onRemovePayment = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium)
    )
}
