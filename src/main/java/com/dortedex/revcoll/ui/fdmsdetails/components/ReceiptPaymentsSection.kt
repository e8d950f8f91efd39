/*
 * Renders a card listing the payments recorded for a receipt, with a header showing the payment
 * count, one row per payment and an empty-state message when the list is empty.
 * ReceiptPaymentsSection loops over the list and hands each item to PaymentItemRow. PaymentItemRow
 * maps the item's money type code to an icon and label through getPaymentMethodInfo and turns the
 * amount into text with formatCurrency. Amounts come in as Long cents and are only converted to
 * dollars when shown. Nothing here holds state, so each recomposition rebuilds the layout from the
 * list it is given.
 */
package com.dortedex.revcoll.ui.fdmsdetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.fdmsdetails.ReceiptPaymentItem
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.text.NumberFormat
import java.util.Locale

/**
 * Receipt payments section displaying all payment methods used for the receipt.
 * Each payment shows its method, money type code and amount; a total is shown
 * when there is more than one payment.
 *
 * @param paymentItems List of payment items from receipt
 */
@Composable
fun ReceiptPaymentsSection(
    paymentItems: List<ReceiptPaymentItem>,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = RevCollTokens.elevationSmall
        )
    ) {
        // Arrangement.spacedBy adds spacing between every child, including the dividers, on top of
        // each divider's own vertical padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // Header
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Payment Methods",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // Adds the plural "s" for any count other than one, so 0 gives "0 payments", 1
                // gives "1 payment" and 2 gives "2 payments".
                Text(
                    text = "${paymentItems.size} payment${if (paymentItems.size != 1) "s" else ""}",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(vertical = RevCollTokens.spacingXS)
            )

            // Payment items
            if (paymentItems.isEmpty()) {
                // Shown only for an empty list; because the total block sits in the else branch,
                // an empty list also shows no total row.
                Text(
                    text = "No payment information",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = RevCollTokens.spacingMedium)
                )
            } else {
                paymentItems.forEachIndexed { index, item ->
                    PaymentItemRow(item = item)
                    // Places a divider only between rows, never after the last one. With three
                    // items, dividers follow indexes 0 and 1 only.
                    if (index < paymentItems.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = RevCollTokens.spacingXS)
                        )
                    }
                }

                // Total payment amount (all payments combined)
                if (paymentItems.size > 1) {
                    // The total block appears only for two or more payments, since a single
                    // payment's own row already shows the whole amount.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = RevCollTokens.spacingXS)
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Total Paid:",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        // Sums the raw cents as Long before formatting, so no rounding happens per
                        // item. For example, 15000 + 8000 = 23000 cents, which displays as
                        // "$230.00".
                        Text(
                            text = formatCurrency(paymentItems.sumOf { it.paymentAmount }),
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Individual payment item row.
 *
 * @param item Payment item data
 */
@Composable
private fun PaymentItemRow(item: ReceiptPaymentItem) {
    // Destructures the Pair into the icon and the display label for this item's code.
    val (icon, label) = getPaymentMethodInfo(item.moneyTypeCode)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = RevCollTokens.spacingXS),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Payment method info
        Row(
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description. The label Text beside it carries the method
            // name.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // Shows the raw code even when it maps to a friendly label, so differing codes
                // such as "EFT" and "RTGS" stay distinguishable under the shared "Bank Transfer"
                // label.
                Text(
                    text = "Code: ${item.moneyTypeCode}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // Amount
        Text(
            text = formatCurrency(item.paymentAmount),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Get payment method display information.
 *
 * @param moneyTypeCode Money type code
 * @return Pair of icon and label
 */
private fun getPaymentMethodInfo(moneyTypeCode: String): Pair<ImageVector, String> {
    // The code is uppercased before matching, so "cash", "Cash" and "CASH" all map to "Cash".
    // Several codes share one label and icon; for example, "ECOCASH", "ONEMONEY", "INNBUCKS" and
    // "MOBILE" all show "Mobile Money". Any unmatched code falls back to the Payments icon, and
    // its label is the code exactly as received, in its original casing.
    return when (moneyTypeCode.uppercase()) {
        "CASH" -> Pair(Icons.Default.Payments, "Cash")
        "CARD" -> Pair(Icons.Default.CreditCard, "Card Payment")
        "BANK" -> Pair(Icons.Default.AccountBalance, "Bank Transfer")
        "MOBILE" -> Pair(Icons.Default.PhoneAndroid, "Mobile Money")
        "CHECK" -> Pair(Icons.Default.AccountBalance, "Cheque")
        "CHEQUE" -> Pair(Icons.Default.AccountBalance, "Cheque")
        "EFT" -> Pair(Icons.Default.AccountBalance, "Bank Transfer")
        "RTGS" -> Pair(Icons.Default.AccountBalance, "Bank Transfer")
        "ONEMONEY" -> Pair(Icons.Default.PhoneAndroid, "Mobile Money")
        "ECOCASH" -> Pair(Icons.Default.PhoneAndroid, "Mobile Money")
        "INNBUCKS" -> Pair(Icons.Default.PhoneAndroid, "Mobile Money")
        "DEBIT" -> Pair(Icons.Default.CreditCard, "Card Payment")
        "CREDIT" -> Pair(Icons.Default.CreditCard, "Card Payment")
        else -> Pair(Icons.Default.Payments, moneyTypeCode)
    }
}

/**
 * Converts cents to a Double by dividing by 100.0, then formats it with the US currency format,
 * which adds the dollar sign, comma grouping and two decimals. For example, 123456 becomes
 * "$1,234.56" and 5 becomes "$0.05".
 */
private fun formatCurrency(cents: Long): String {
    val format = NumberFormat.getCurrencyInstance(Locale.US)
    return format.format(cents / 100.0)
}

// ========== PREVIEWS ==========

@Preview(showBackground = true)
@Composable
private fun ReceiptPaymentsSectionSinglePreview() {
    // Single-payment preview: the header reads "1 payment", the row shows "$230.00" and no total
    // row appears.
    RevCollTheme {
        ReceiptPaymentsSection(
            paymentItems = listOf(
                ReceiptPaymentItem("CASH", 23000L)
            )
        )
    }
}

/**
 * Two-payment preview that exercises the divider between rows and the total row, which sums to
 * "$230.00".
 */
@Preview(showBackground = true)
@Composable
private fun ReceiptPaymentsSectionMultiplePreview() {
    RevCollTheme {
        ReceiptPaymentsSection(
            paymentItems = listOf(
                ReceiptPaymentItem("CASH", 15000L),
                ReceiptPaymentItem("CARD", 8000L)
            )
        )
    }
}

/**
 * Empty-list preview that shows "0 payments" and the "No payment information" message.
 */
@Preview(showBackground = true)
@Composable
private fun ReceiptPaymentsSectionEmptyPreview() {
    RevCollTheme {
        ReceiptPaymentsSection(
            paymentItems = emptyList()
        )
    }
}
