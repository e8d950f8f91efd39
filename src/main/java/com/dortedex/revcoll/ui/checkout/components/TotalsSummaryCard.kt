package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import java.math.BigDecimal
import java.util.Currency

/**
 * Displays order summary with totals, subtotal, tax, and payment button.
 *
 * **Features:**
 * - Subtotal, tax, total display
 * - Balance or change due display
 * - Primary pay button
 * - Elevation for depth
 *
 * @param subtotal Pre-tax total
 * @param taxAmount Tax amount
 * @param total Total amount including tax
 * @param balance Remaining balance (positive = owe, negative = change, zero = settled)
 * @param currencySymbol Currency symbol (₵, $, etc.)
 * @param payButtonText Text for pay button (e.g., "Pay ${total}", "Complete Order")
 * @param isEnabled Whether the pay button is enabled (it is also disabled while processing)
 * @param isProcessing Whether payment is being processed
 * @param onPayClick Callback when pay button clicked
 * @param modifier Optional modifier
 */
@Composable
fun TotalsSummaryCard(
    subtotal: Money,
    taxAmount: Money,
    total: Money,
    balance: Money,
    currencySymbol: String,
    payButtonText: String,
    isEnabled: Boolean,
    isProcessing: Boolean,
    onPayClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = RevCollTokens.elevationSmall
        )
    ) {
        // spacedBy applies the same gap between every row, and the divider adds its own vertical
        // padding on top of that gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = "ORDER SUMMARY",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )

            // Subtotal
            TotalRow(
                label = "Subtotal:",
                money = subtotal,
                currencySymbol = currencySymbol
            )

            // Tax
            TotalRow(
                label = "Tax:",
                money = taxAmount,
                currencySymbol = currencySymbol
            )

            // Separates the components (subtotal, tax) from the emphasized total and balance
            // below.
            HorizontalDivider(modifier = Modifier.padding(vertical = RevCollTokens.spacingXS))

            // Total (emphasized)
            TotalRow(
                label = "Total:",
                money = total,
                currencySymbol = currencySymbol,
                emphasized = true
            )

            // Balance (show once it differs from the total)
            if (balance.cents != total.cents) {
                // The balance row appears only when the balance differs from the total in cents,
                // so an untouched order (balance equal to total) shows no balance row. A zero
                // balance against a nonzero total is shown, labelled "Balance:".
                val balanceLabel = if (balance.isNegative()) "Change Due:" else "Balance:"
                // The sign is dropped for display because the label already conveys direction. For
                // example, a balance of -5.00 renders as "Change Due:" with ₵5.00, not ₵-5.00.
                val balanceValue = balance.abs()

                TotalRow(
                    label = balanceLabel,
                    money = balanceValue,
                    currencySymbol = currencySymbol,
                    emphasized = true,
                    color = when {
                        // Positive means money is still owed, so the error color is used. The
                        // checks run in sign order, and zero falls through to success.
                        balance.isPositive() -> MaterialTheme.colorScheme.error
                        balance.isNegative() -> MaterialTheme.extendedColorScheme.warning
                        else -> MaterialTheme.extendedColorScheme.success
                    }
                )
            }

            // Primary Pay Button
            PrimaryButton(
                text = payButtonText,
                onClick = onPayClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = RevCollTokens.spacingSmall),
                enabled = isEnabled && !isProcessing,
                isLoading = isProcessing
            )
        }
    }
}

/**
 * Row displaying a label and formatted money value.
 *
 * @param label Label text (e.g., "Subtotal:")
 * @param money Money value
 * @param currencySymbol Currency symbol
 * @param emphasized Whether to use emphasized styling
 * @param color Optional color for label and value text
 */
@Composable
private fun TotalRow(
    label: String,
    money: Money,
    currencySymbol: String,
    emphasized: Boolean = false,
    color: Color? = null,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the label to the start and the amount to the end, so amounts line up on
    // the right edge across rows.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = if (emphasized) {
                MaterialTheme.typography.titleMedium
            } else {
                MaterialTheme.typography.bodyMedium
            },
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            color = color ?: MaterialTheme.colorScheme.onSurface
        )

        // Style, weight and color mirror the label so both sides of a row change together when
        // emphasized or colored.
        Text(
            text = formatMoney(money, currencySymbol),
            style = if (emphasized) {
                MaterialTheme.typography.titleMedium
            } else {
                MaterialTheme.typography.bodyMedium
            },
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            color = color ?: MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Format Money with currency symbol.
 *
 * @param money Money value
 * @param currencySymbol Currency symbol
 * @return Formatted string (e.g., "₵12.50")
 */
private fun formatMoney(money: Money, currencySymbol: String): String {
    val amount = money.toBigDecimal()
    // String.format without a Locale uses the device's default format locale, so the decimal
    // separator can be a comma. %.2f rounds a BigDecimal half-up to two places, e.g. "₵" and 12.5
    // give "₵12.50". Subtotal, tax and total are passed unchanged, so a negative value would print
    // as "₵-2.50".
    return String.format("%s%.2f", currencySymbol, amount)
}

/**
 * Preview: TotalsSummaryCard - Unpaid order
 */
@Preview(name = "Unpaid Order", showBackground = true)
@Composable
private fun TotalsSummaryCardUnpaidPreview() {
    RevCollTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            // Balance equals the total here, so no balance row is drawn.
            TotalsSummaryCard(
                subtotal = Money.fromBigDecimal(BigDecimal("10.00"), Currency.getInstance("GHS")),
                taxAmount = Money.fromBigDecimal(BigDecimal("2.50"), Currency.getInstance("GHS")),
                total = Money.fromBigDecimal(BigDecimal("12.50"), Currency.getInstance("GHS")),
                balance = Money.fromBigDecimal(BigDecimal("12.50"), Currency.getInstance("GHS")), // Owe full amount
                currencySymbol = "₵",
                payButtonText = "Pay ₵ 12.50",
                isEnabled = true,
                isProcessing = false,
                onPayClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
        }
    }
}

/**
 * Preview: TotalsSummaryCard - Partial payment
 */
@Preview(name = "Partial Payment", showBackground = true)
@Composable
private fun TotalsSummaryCardPartialPreview() {
    RevCollTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            // Balance 8.00 differs from total 12.50, so "Balance: ₵8.00" shows in the error color.
            TotalsSummaryCard(
                subtotal = Money.fromBigDecimal(BigDecimal("10.00"), Currency.getInstance("GHS")),
                taxAmount = Money.fromBigDecimal(BigDecimal("2.50"), Currency.getInstance("GHS")),
                total = Money.fromBigDecimal(BigDecimal("12.50"), Currency.getInstance("GHS")),
                balance = Money.fromBigDecimal(BigDecimal("8.00"), Currency.getInstance("GHS")), // ₵ 4.50 paid
                currencySymbol = "₵",
                payButtonText = "Pay ₵ 8.00",
                isEnabled = true,
                isProcessing = false,
                onPayClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
        }
    }
}

/**
 * Preview: TotalsSummaryCard - Fully paid
 */
@Preview(name = "Fully Paid", showBackground = true)
@Composable
private fun TotalsSummaryCardPaidPreview() {
    RevCollTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            // A zero balance differs from the 12.50 total, so "Balance: ₵0.00" shows in the
            // success color. The button is disabled because isEnabled = false.
            TotalsSummaryCard(
                subtotal = Money.fromBigDecimal(BigDecimal("10.00"), Currency.getInstance("GHS")),
                taxAmount = Money.fromBigDecimal(BigDecimal("2.50"), Currency.getInstance("GHS")),
                total = Money.fromBigDecimal(BigDecimal("12.50"), Currency.getInstance("GHS")),
                balance = Money.fromBigDecimal(BigDecimal("0.00"), Currency.getInstance("GHS")), // Fully paid
                currencySymbol = "₵",
                payButtonText = "Complete Order",
                isEnabled = false,
                isProcessing = false,
                onPayClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
        }
    }
}

/**
 * Preview: TotalsSummaryCard - Overpayment (change due)
 */
@Preview(name = "Overpayment", showBackground = true)
@Composable
private fun TotalsSummaryCardOverpaymentPreview() {
    RevCollTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            // A balance of -5.00 renders as "Change Due: ₵5.00" in the warning color.
            TotalsSummaryCard(
                subtotal = Money.fromBigDecimal(BigDecimal("10.00"), Currency.getInstance("GHS")),
                taxAmount = Money.fromBigDecimal(BigDecimal("2.50"), Currency.getInstance("GHS")),
                total = Money.fromBigDecimal(BigDecimal("12.50"), Currency.getInstance("GHS")),
                balance = Money.fromBigDecimal(BigDecimal("-5.00"), Currency.getInstance("GHS")), // Change due
                currencySymbol = "₵",
                payButtonText = "Complete Order",
                isEnabled = false,
                isProcessing = false,
                onPayClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
        }
    }
}
