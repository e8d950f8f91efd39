package com.dortedex.revcoll.ui.transactiondetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Component module for line item display.
 * Provides composables for:
 * - LineItemRow: Displays a single line item with product, qty, price, VAT, and total
 * - LineItemsList: Lists all line items for a transaction
 *
 * Components use MaterialTheme.colorScheme for colors and
 * RevCollTokens for spacing and sizing.
 */

/**
 * Displays a list of line items in a card.
 *
 * Each line item shows product info, quantity, pricing, VAT, and total.
 * Items are displayed with dividers between them.
 *
 * @param lineItems List of line items to display
 * @param modifier Optional modifier
 */
@Composable
fun LineItemsList(
    lineItems: List<LineItemEntity>,
    modifier: Modifier = Modifier
) {
    // The card always fills the width, whatever width the caller's modifier sets.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = RevCollTokens.elevationSmall
        )
    ) {
        // spacedBy adds spacingSmall between every child, including around dividers that carry
        // their own vertical padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            horizontalAlignment = Alignment.Start
        ) {
            // Section header
            Text(
                text = "Line Items",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )

            // This divider is always drawn, even for an empty list.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall)
            )

            // Display all line items
            lineItems.forEachIndexed { index, item ->
                if (index > 0) {
                    // This divider goes only between rows; the header divider already separates
                    // the first row. For an empty list, the card shows just the header and that
                    // divider.
                    HorizontalDivider(
                        modifier = Modifier.padding(
                            vertical = RevCollTokens.spacingSmall
                        )
                    )
                }
                // The rows take no key, so a row's composition is tied to its position in the
                // list.
                LineItemRow(lineItem = item)
            }
        }
    }
}

/**
 * Displays a single line item with product and pricing details.
 *
 * Layout:
 * ┌─────────────────────────────────────────┐
 * │ Product Name (Bold)                     │
 * │ Qty: 2 × $50.00               $100.00   │
 * │ VAT:                          $10.00    │
 * │ Line Total:                   $110.00   │
 * └─────────────────────────────────────────┘
 *
 * The VAT row is only shown when the VAT amount is positive.
 *
 * @param lineItem The line item entity to display
 * @param modifier Optional modifier
 */
@Composable
private fun LineItemRow(
    lineItem: LineItemEntity,
    modifier: Modifier = Modifier
) {
    // Each amount is built with its own currency field, so mixed currencies are not converted or
    // rejected here.
    val unitPrice = Money.fromCents(lineItem.unitPrice, lineItem.unitPriceCurrency)
    val subtotal = Money.fromCents(lineItem.subtotal, lineItem.subtotalCurrency)
    val vatAmount = Money.fromCents(lineItem.vatAmount, lineItem.vatAmountCurrency)
    // A stored total of zero or less falls back to the subtotal, which on a sale already holds
    // its VAT (the upload falls back the same way). A positive total is read in the subtotal
    // currency, since there is no separate total currency field.
    val lineItemTotal = if (lineItem.lineItemTotal > 0) {
        Money.fromCents(lineItem.lineItemTotal, lineItem.subtotalCurrency)
    } else {
        subtotal
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        horizontalAlignment = Alignment.Start
    ) {
        // Product name, falling back to product code
        Text(
            text = lineItem.productSnapshot.productName.takeIf { it.isNotBlank() }
                ?: lineItem.productSnapshot.productCode.ifBlank { "Unknown Product" },
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface
        )

        // Quantity and unit price
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The right-hand amount is the stored subtotal, not quantity × unit price recomputed
            // here. The two can disagree if the stored values do.
            Text(
                text = "Qty: ${lineItem.lineItemQuantity} × ${formatMoney(unitPrice)}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = formatMoney(subtotal),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }

        // VAT Amount
        if (vatAmount.cents > 0) {
            // This row appears only for positive VAT. Zero or negative VAT hides it, but Line
            // Total still uses the stored total.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "VAT:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = formatMoney(vatAmount),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // Line Item Total
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Line Total:",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = formatMoney(lineItemTotal),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * Formats Money to a currency-formatted string.
 *
 * @param money Money value to format
 * @return Currency formatted string (e.g., "USD 123.45")
 */
private fun formatMoney(money: Money): String {
    // The amount's own currency code comes first, as in the payments list. %.2f rounds to two
    // decimals and follows the default locale, so the decimal separator can differ by device.
    return "${money.currencyCode} %.2f".format(money.toBigDecimal())
}

// ========== Previews ==========

@Preview(
    name = "LineItemsList - Multiple Items",
    showBackground = true,
    group = "Data Display - Line Items"
)
@Composable
private fun LineItemsListPreview() {
    RevCollTheme {
        // The first item renders as "Qty: 2 × $100.00" and "$200.00", then VAT "$20.00" and Line
        // Total "$220.00", if toBigDecimal turns 10000 cents into 100.00. The third item shows no
        // VAT-free case, because every preview VAT is positive.
        val lineItems = listOf(
            createPreviewLineItem(
                lineItemId = 1L,
                productDescription = "Premium Software License",
                quantity = 2,
                unitPriceCents = 10000L,
                subtotalCents = 20000L,
                vatAmountCents = 2000L
            ),
            createPreviewLineItem(
                lineItemId = 2L,
                productDescription = "Support Services",
                quantity = 1,
                unitPriceCents = 5000L,
                subtotalCents = 5000L,
                vatAmountCents = 500L
            ),
            createPreviewLineItem(
                lineItemId = 3L,
                productDescription = "Training Package",
                quantity = 3,
                unitPriceCents = 2500L,
                subtotalCents = 7500L,
                vatAmountCents = 750L
            )
        )

        LineItemsList(lineItems = lineItems)
    }
}

@Preview(
    name = "LineItemsList - Single Item",
    showBackground = true,
    group = "Data Display - Line Items"
)
@Composable
private fun LineItemsListSinglePreview() {
    RevCollTheme {
        // A single item exercises the case where no between-row divider is drawn.
        val lineItems = listOf(
            createPreviewLineItem(
                lineItemId = 1L,
                productDescription = "Premium Software License",
                quantity = 1,
                unitPriceCents = 25000L,
                subtotalCents = 25000L,
                vatAmountCents = 2500L
            )
        )

        LineItemsList(lineItems = lineItems)
    }
}

/**
 * Helper function to create a preview LineItemEntity.
 */
private fun createPreviewLineItem(
    lineItemId: Long,
    productDescription: String,
    quantity: Int,
    unitPriceCents: Long,
    subtotalCents: Long,
    vatAmountCents: Long
): LineItemEntity {
    // The preview total is subtotal plus VAT, so previews always take the positive stored-total
    // branch, never the subtotal fallback.
    return LineItemEntity(
        lineItemId = lineItemId,
        transactionId = 1L,
        productSnapshot = ProductSnapshot(
            productId = lineItemId,
            productCode = "PROD-$lineItemId",
            productName = productDescription,
            null
        ),
        taxesSnapshot = emptyList(),
        uomsSnapshot = emptyList(),
        lineItemQuantity = quantity,
        unitPrice = unitPriceCents,
        unitPriceCurrency = "USD",
        subtotal = subtotalCents,
        subtotalCurrency = "USD",
        vatAmount = vatAmountCents,
        vatAmountCurrency = "USD",
        lineItemTotal = subtotalCents + vatAmountCents,
        isSynced = false,
        createdAt = System.currentTimeMillis(),
        updatedAt = System.currentTimeMillis()
    )
}
