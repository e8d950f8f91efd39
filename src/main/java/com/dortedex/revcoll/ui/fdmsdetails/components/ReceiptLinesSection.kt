/*
 * Renders the receipt's line items as a card. ReceiptLinesSection gives ReceiptSectionCard a
 * title, an empty-state message and a body that lays out one row per item. The message is non-null
 * only when the list is empty. ReceiptSectionCard, which the taxes section in this package also
 * uses, shows either that message or the body, so the caller decides emptiness before the card
 * draws anything. Amounts arrive as Long cents and become US-dollar text through formatCurrency.
 */
package com.dortedex.revcoll.ui.fdmsdetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import com.dortedex.revcoll.ui.fdmsdetails.ReceiptLineItem
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.text.NumberFormat
import java.util.Locale

/**
 * Receipt lines section listing each line item of the receipt with its HS code, quantity, unit
 * price, tax and line total.
 *
 * @param lineItems Line items from the receipt
 */
@Composable
fun ReceiptLinesSection(
    lineItems: List<ReceiptLineItem>,
    modifier: Modifier = Modifier
) {
    // takeIf yields the text only for an empty list and null otherwise. The card then shows that
    // text instead of running this lambda, so the loop below never runs on an empty list.
    ReceiptSectionCard("Receipt Lines", "No line items".takeIf { lineItems.isEmpty() }, modifier) {
        lineItems.forEachIndexed { index, item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The left column stacks the name, the code/quantity/price line and the tax line.
                // SpaceBetween in the Row pushes the line total to the right edge.
                Column {
                    Text(
                        text = item.itemName,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium
                    )
                    // For a quantity of 2 and a unitPrice of 350 cents, this reads "HS <code> · 2
                    // x $3.50". The code and quantity appear in their plain string form.
                    Text(
                        text = "HS ${item.hsCode} · ${item.quantity} x ${formatCurrency(item.unitPrice)}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        text = "Tax ${item.taxCode} ${item.taxPercent}%: ${formatCurrency(item.taxAmount)}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                Text(
                    text = formatCurrency(item.totalPrice),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
            }
            // Dividers go only between rows. With three items (lastIndex 2), dividers follow
            // indices 0 and 1, and none follows the last row.
            if (index < lineItems.lastIndex) {
                HorizontalDivider(modifier = Modifier.padding(vertical = RevCollTokens.spacingXS))
            }
        }
    }
}

/**
 * The card the receipt sections share: a title over a divider, then [emptyText] when it is given,
 * otherwise [content].
 */
@Composable
internal fun ReceiptSectionCard(
    title: String,
    emptyText: String?,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        // spacedBy puts spacingSmall between every child, including each row and divider that
        // content emits. This gap adds to the dividers' own vertical padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = RevCollTokens.spacingXS))
            // A non-null emptyText replaces content entirely, so the body lambda is not invoked at
            // all for an empty section.
            if (emptyText != null) {
                Text(
                    text = emptyText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                content()
            }
        }
    }
}

/**
 * Divides by 100.0 to get dollars and formats with the US currency pattern, so 123456 becomes
 * "$1,234.56". A fresh NumberFormat is built on every call, and the function is private to this
 * file.
 */
private fun formatCurrency(cents: Long): String =
    NumberFormat.getCurrencyInstance(Locale.US).format(cents / 100.0)
