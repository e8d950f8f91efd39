package com.dortedex.revcoll.ui.summary.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Transaction Details Card component.
 * Displays line items, subtotal, tax breakdown, and total in a 3-section layout.
 *
 * @param lineItems List of line items with calculated snapshots
 * @param subtotal Total subtotal amount
 * @param taxBreakdown Breakdown of taxes by name with amounts
 * @param total Total amount including taxes
 * @param currencyCode Currency code (e.g., "USD")
 * @param modifier Modifier for styling
 */
@Composable
fun TransactionDetailsCard(
    lineItems: List<LineItemEntity>,
    subtotal: Money,
    taxBreakdown: List<TaxBreakdownEntry>,
    total: Money,
    currencyCode: String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Section Header with Currency
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Outlined.Receipt,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                Text(
                    text = "TRANSACTION DETAILS",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }

            Text(
                text = "Currency: $currencyCode",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Section 1A: Transaction Items - Dynamic Product Row Generation
            Column(
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                // Rows follow list order. An empty list renders no item rows, but the divider and
                // totals still show.
                lineItems.forEach { item ->
                    LineItemRow(item = item)
                }
            }

            HorizontalDivider(
                modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall)
            )

            // Section 1B: Price Breakdown - Tax Calculation Display
            // Subtotal Row
            TotalRow(label = "Subtotal:", value = subtotal)

            // Tax Breakdown Rows - Loop through taxBreakdown entries
            taxBreakdown.forEach { taxEntry ->
                TotalRow(label = "${taxEntry.taxName}:", value = taxEntry.taxAmount)
            }

            // The total is shown as passed in and is never recomputed from the subtotal and tax
            // rows. Callers must keep these figures consistent.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = RevCollTokens.spacingXS)
            )

            // Section 1C: Grand Total
            TotalRow(label = "Total:", value = total, isBold = true)
        }
    }
}

/**
 * Individual line item row
 */
@Composable
private fun LineItemRow(
    item: LineItemEntity,
    modifier: Modifier = Modifier
) {
    val product = item.productSnapshot
    // Blank codes and names get placeholders so a row never renders an empty label before "#".
    val code = product.productCode.ifBlank { "UNKNOWN" }
    val name = product.productName.ifBlank { "No Description" }
    // A line counts as taxed whenever its tax snapshot is non-empty, and taxed lines get a
    // trailing " *" after the name. An empty snapshot is the only sign of exemption.
    val isTaxExempt = item.taxesSnapshot.isEmpty()
    val hasUoms = item.uomsSnapshot.isNotEmpty()

    val quantityDesc = if (hasUoms) {
        // Each unit label falls back from abbreviation to name to "ea". For example, quantity 3
        // with UOMs (2, "cs") and (5, blank, blank) renders "3(2 cs, 5 ea)".
        val uomPart = item.uomsSnapshot.joinToString(", ") {
            "${it.quantity} ${it.uomAbbreviation.ifBlank { it.uomName.ifBlank { "ea" } }}"
        }
        "${item.lineItemQuantity}($uomPart)"
    } else {
        "${item.lineItemQuantity}"
    }

    // The line subtotal is read as cents in the line's own currency, not the card's currencyCode.
    // Amounts print without a symbol, so the header line is the only place the currency appears.
    val total = Money.fromCents(item.subtotal, item.subtotalCurrency)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
    ) {
        // The weight on the single Text lets a long code and name wrap within the card width
        // instead of overflowing.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Product code and name; taxed items are marked with "*"
            Text(
                text = "$code # $name${if (!isTaxExempt) " *" else ""}",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f)
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Quantity(UOMs)
            Text(
                text = quantityDesc,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Line subtotal
            Text(
                text = total.formatWithoutSymbol(),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Reusable total row component for dynamic calculations
 *
 * @param label The label text (e.g., "Subtotal:", "GST:", "Total:")
 * @param value The Money value to display
 * @param isBold Whether the row should be displayed in bold (for Grand Total)
 * @param modifier Modifier for styling
 */
@Composable
private fun TotalRow(
    label: String,
    value: Money,
    isBold: Boolean = false,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            style = if (isBold) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal
        )
        // SpaceBetween pushes the amount to the right edge. The label and value share one style,
        // so the bold total stays aligned with the rows above.
        Text(
            text = value.formatWithoutSymbol(),
            style = if (isBold) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal
        )
    }
}

// ==================== PREVIEW ====================

@Preview(name = "Transaction Details Card", showBackground = true)
@Composable
private fun TransactionDetailsCardPreview() {
    // The preview passes no line items, so it needs no entity data. Its amounts add up, 850 + 85 +
    // 42 = 977 cents.
    RevCollTheme {
        TransactionDetailsCard(
            lineItems = emptyList(),
            subtotal = Money.fromCents(850L),
            taxBreakdown = listOf(
                TaxBreakdownEntry("GST", Money.fromCents(85L)),
                TaxBreakdownEntry("Service Charge", Money.fromCents(42L))
            ),
            total = Money.fromCents(977L),
            currencyCode = "USD"
        )
    }
}
