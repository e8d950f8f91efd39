/*
 * Renders a checkout totals block with a subtotal row, a tax row, a divider and an emphasized
 * total row. Each amount goes through a private helper that adds the currency symbol and shows two
 * decimals. The composable does not derive the total from subtotal and tax; it shows whichever
 * three Money values the caller passes.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Totals section displaying subtotal, tax, and total.
 *
 * @param subtotal The subtotal before tax.
 * @param taxAmount The tax amount.
 * @param total The total after tax.
 * @param currencySymbol The currency symbol to display.
 */
@Composable
fun TotalsSummary(
    subtotal: Money,
    taxAmount: Money,
    total: Money,
    currencySymbol: String = "$",
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so anything it sets wraps outside the
    // full-width sizing and the medium inner padding added here.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
    ) {
        // Subtotal
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Subtotal:",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Labels use onSurfaceVariant while amounts use onSurface, so the values read stronger
            // than their captions.
            Text(
                text = formatMoney(subtotal, currencySymbol),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }

        // Tax
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = RevCollTokens.spacingSmall),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Tax:",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = formatMoney(taxAmount, currencySymbol),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }

        // The divider thickness reuses the small elevation token, and its medium vertical padding
        // sets the total apart from the rows above.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = RevCollTokens.spacingMedium),
            thickness = RevCollTokens.elevationSmall,
            color = MaterialTheme.colorScheme.outlineVariant,
        )

        // Total
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Total:",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // Only the total value takes the primary color, in bold titleMedium, making it the
            // most prominent figure.
            Text(
                text = formatMoney(total, currencySymbol),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Converts through toBigDecimal, then applies %.2f, which rounds BigDecimal values half-up using
 * the default locale's decimal separator. For example, 91.8 becomes "$91.80" and 3.456 becomes
 * "$3.46".
 */
private fun formatMoney(
    money: Money,
    currencySymbol: String,
): String {
    val amount = money.toBigDecimal()
    // Format as currency: $XX.XX
    return "%s%.2f".format(currencySymbol, amount)
}

@Preview(showBackground = true)
@Composable
private fun TotalsSummaryPreview() {
    RevCollTheme {
        // The sample amounts are consistent: 8500 + 680 = 9180 cents, with the tax at 8% of the
        // subtotal.
        TotalsSummary(
            subtotal = Money.fromCents(8500),
            taxAmount = Money.fromCents(680),
            total = Money.fromCents(9180),
            currencySymbol = "$",
        )
    }
}
