/*
 * Renders the receipt's tax summary inside the shared ReceiptSectionCard. Each tax item gets one
 * row: its code and rate, the sales amount beneath them, and the tax amount on the right. An empty
 * list shows a fixed message instead.
 */
package com.dortedex.revcoll.ui.fdmsdetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dortedex.revcoll.ui.fdmsdetails.ReceiptTaxItem
import java.text.NumberFormat
import java.util.Locale

/**
 * Receipt taxes section listing each tax of the receipt with its sales amount and tax amount.
 *
 * @param taxItems Tax items from the receipt
 */
@Composable
fun ReceiptTaxesSection(
    taxItems: List<ReceiptTaxItem>,
    modifier: Modifier = Modifier
) {
    // An empty list yields the non-null message, so the card shows it and skips the loop. Unlike
    // the lines section, these rows get no dividers and are separated only by the card's spacedBy
    // gap.
    ReceiptSectionCard("Receipt Taxes", "No tax information".takeIf { taxItems.isEmpty() }, modifier) {
        taxItems.forEach { item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = "Tax ${item.taxCode} (${item.taxPercent}%)",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = "Sales: ${formatCurrency(item.salesAmount)}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                Text(
                    text = formatCurrency(item.taxAmount),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Same cents-to-dollars conversion as in the lines section, kept private to this file; 4500
 * becomes "$45.00".
 */
private fun formatCurrency(cents: Long): String =
    NumberFormat.getCurrencyInstance(Locale.US).format(cents / 100.0)
