/*
 * Draws the bottom bar of the checkout screen, showing money amounts above a full-width pay
 * button. CheckoutStickyFooter picks one of two layouts from compact: a single total line with an
 * optional balance beside it, or stacked subtotal, tax, total and balance rows built with
 * TotalRow. Both layouts turn amounts into text through formatMoney. They hide the balance when
 * its cents equal the total's cents, and they colour it by its sign. The previews exercise the
 * unpaid, partial, paid, overpaid and processing states in both layouts.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Sticky footer for the checkout screen.
 * Displays: subtotal, tax, total, balance, payment button.
 *
 * [compact] mode reduces vertical padding and spacing.
 */
@Composable
fun CheckoutStickyFooter(
    subtotal: Money,
    taxAmount: Money,
    total: Money,
    balance: Money,
    currencySymbol: String,
    payButtonText: String,
    canComplete: Boolean,
    isProcessing: Boolean,
    onPayClick: () -> Unit,
    compact: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The surface spans the full width, and its 8dp shadow sets the bar apart from the content
    // drawn behind it.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp,
    ) {
        // Compact mode shrinks both the vertical padding (small instead of medium) and the gap
        // between children (XS instead of small), so the whole bar takes less height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = RevCollTokens.spacingMedium,
                    vertical = if (compact) RevCollTokens.spacingSmall else RevCollTokens.spacingMedium,
                ),
            verticalArrangement = Arrangement.spacedBy(
                if (compact) RevCollTokens.spacingXS else RevCollTokens.spacingSmall,
            ),
        ) {
            // The compact branch drops subtotal and tax completely and shows only the total and,
            // when it differs, the balance.
            if (compact) {
                // Compact mode: single row with total + balance in one line
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Left: Total
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Total:",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface,
                        )
                        Text(
                            text = formatMoney(total, currencySymbol),
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface,
                        )
                    }

                    // Right: Balance (if it differs from the total)
                    if (balance.cents != total.cents) {
                        // This group appears only when the balance differs from the total in
                        // cents. The unpaid previews pass 2952 for both, so only the total shows
                        // there.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A positive balance is drawn in the error colour and a negative one
                            // in the warning colour. The success colour is left for a balance that
                            // is neither positive nor negative. That case is reachable because a
                            // zero balance still differs from a non-zero total.
                            val balanceColor = when {
                                balance.isPositive() -> MaterialTheme.colorScheme.error
                                balance.isNegative() -> MaterialTheme.extendedColorScheme.warning
                                else -> MaterialTheme.extendedColorScheme.success
                            }
                            // The label carries the sign. A negative balance reads as change owed
                            // back, and anything else reads as an amount still due.
                            Text(
                                text = if (balance.isNegative()) "Change:" else "Due:",
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Medium,
                                color = balanceColor,
                            )
                            // The absolute value is printed because the label already tells the
                            // direction. In the compact overpayment case, -500 cents is shown
                            // under "Change:" in the warning colour.
                            Text(
                                text = formatMoney(balance.abs(), currencySymbol),
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Bold,
                                color = balanceColor,
                            )
                        }
                    }
                }
            } else {
                // Normal mode: multi-row layout
                TotalRow("Subtotal:", subtotal, currencySymbol)
                TotalRow("Tax:", taxAmount, currencySymbol)

                // The divider separates the two parts of the sum (subtotal and tax) from the bold
                // total beneath them.
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = RevCollTokens.spacingXS),
                )

                TotalRow("Total:", total, currencySymbol, bold = true)

                // This uses the same cents comparison as the compact branch. In the paid preview,
                // the balance is 0 and the total is 2952, so the row appears with the success
                // colour and the label "Balance:".
                if (balance.cents != total.cents) {
                    // The full layout uses longer labels than the compact one ("Change Due:" /
                    // "Balance:" instead of "Change:" / "Due:"). Keep the two branches in step if
                    // the wording changes.
                    val balanceLabel = if (balance.isNegative()) "Change Due:" else "Balance:"
                    val balanceColor = when {
                        balance.isPositive() -> MaterialTheme.colorScheme.error
                        balance.isNegative() -> MaterialTheme.extendedColorScheme.warning
                        else -> MaterialTheme.extendedColorScheme.success
                    }
                    // The explicit colour passed here overrides TotalRow's onSurface default for
                    // both the label and the amount. In the overpayment preview, -500 cents is
                    // printed through abs() under "Change Due:".
                    TotalRow(balanceLabel, balance.abs(), currencySymbol, bold = true, color = balanceColor)
                }
            }

            // The button is shared by both layouts. It is enabled only when canComplete is true
            // and no payment is processing. isProcessing both disables it and switches it to its
            // loading state, and this stops onPayClick from being reached through this button
            // while a payment is running.
            PrimaryButton(
                text = payButtonText,
                onClick = onPayClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (compact) RevCollTokens.spacingXS else RevCollTokens.spacingSmall),
                enabled = canComplete && !isProcessing,
                isLoading = isProcessing,
            )
        }
    }
}

/**
 * Lays out one label–amount line with the label at the start and the amount at the end. bold
 * raises both texts from bodyMedium to a bold titleMedium.
 */
@Composable
private fun TotalRow(
    label: String,
    money: Money,
    currencySymbol: String,
    bold: Boolean = false,
    color: Color? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null color falls back to onSurface, so the label and the amount always share one
        // colour.
        Text(
            text = label,
            style = if (bold) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            color = color ?: MaterialTheme.colorScheme.onSurface,
        )
        Text(
            text = formatMoney(money, currencySymbol),
            style = if (bold) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            color = color ?: MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Prints the symbol with no space in front of the amount, rounded to two decimals. String.format
 * uses the default locale here, so the decimal separator follows the device's settings.
 */
private fun formatMoney(money: Money, currencySymbol: String): String {
    val bd = money.toBigDecimal()
    return "$currencySymbol${"%.2f".format(bd)}"
}

// --- Previews ---

@Preview
@Composable
private fun CheckoutStickyFooterUnpaidPreview() {
    // In the unpaid state the balance equals the total, so the footer shows no balance row.
    RevCollTheme {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(2400),
            taxAmount = Money.fromCents(552),
            total = Money.fromCents(2952),
            balance = Money.fromCents(2952),
            currencySymbol = "R",
            payButtonText = "Pay R29.52",
            canComplete = true,
            isProcessing = false,
            onPayClick = {},
        )
    }
}

@Preview
@Composable
private fun CheckoutStickyFooterPartialPreview() {
    // A balance of 1200 cents against a total of 2952 is positive and different from the total. It
    // therefore shows as a balance in the error colour.
    RevCollTheme {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(2400),
            taxAmount = Money.fromCents(552),
            total = Money.fromCents(2952),
            balance = Money.fromCents(1200),
            currencySymbol = "R",
            payButtonText = "Pay R12.00",
            canComplete = true,
            isProcessing = false,
            onPayClick = {},
        )
    }
}

@Preview
@Composable
private fun CheckoutStickyFooterPaidPreview() {
    // Because canComplete is false, the button renders disabled, while the zero balance row still
    // appears in the success colour.
    RevCollTheme {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(2400),
            taxAmount = Money.fromCents(552),
            total = Money.fromCents(2952),
            balance = Money.fromCents(0),
            currencySymbol = "R",
            payButtonText = "Pay",
            canComplete = false,
            isProcessing = false,
            onPayClick = {},
        )
    }
}

@Preview
@Composable
private fun CheckoutStickyFooterOverpaymentPreview() {
    // A negative balance of -500 cents exercises the change branch and its warning colour.
    RevCollTheme {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(2400),
            taxAmount = Money.fromCents(552),
            total = Money.fromCents(2952),
            balance = Money.fromCents(-500),
            currencySymbol = "R",
            payButtonText = "Pay R29.52",
            canComplete = true,
            isProcessing = false,
            onPayClick = {},
        )
    }
}

@Preview
@Composable
private fun CheckoutStickyFooterProcessingPreview() {
    // With isProcessing set, the button shows its loading state and is disabled even though
    // canComplete is true.
    RevCollTheme {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(2400),
            taxAmount = Money.fromCents(552),
            total = Money.fromCents(2952),
            balance = Money.fromCents(2952),
            currencySymbol = "R",
            payButtonText = "Pay R29.52",
            canComplete = true,
            isProcessing = true,
            onPayClick = {},
        )
    }
}

// --- Compact Previews ---

@Preview
@Composable
private fun CheckoutStickyFooterCompactUnpaidPreview() {
    // This is the compact layout with the balance equal to the total, so only the total line and
    // the button appear.
    RevCollTheme {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(2400),
            taxAmount = Money.fromCents(552),
            total = Money.fromCents(2952),
            balance = Money.fromCents(2952),
            currencySymbol = "R",
            payButtonText = "Pay R29.52",
            canComplete = true,
            isProcessing = false,
            onPayClick = {},
            compact = true,
        )
    }
}

@Preview
@Composable
private fun CheckoutStickyFooterCompactPartialPreview() {
    // This is the compact partial payment case: "Due:" appears beside the total in the error
    // colour.
    RevCollTheme {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(2400),
            taxAmount = Money.fromCents(552),
            total = Money.fromCents(2952),
            balance = Money.fromCents(1200),
            currencySymbol = "R",
            payButtonText = "Pay R12.00",
            canComplete = true,
            isProcessing = false,
            onPayClick = {},
            compact = true,
        )
    }
}

@Preview
@Composable
private fun CheckoutStickyFooterCompactPaidPreview() {
    // In this compact paid state the balance shows as "Due:" with a zero amount in the success
    // colour, and the button is disabled.
    RevCollTheme {
        CheckoutStickyFooter(
            subtotal = Money.fromCents(2400),
            taxAmount = Money.fromCents(552),
            total = Money.fromCents(2952),
            balance = Money.fromCents(0),
            currencySymbol = "R",
            payButtonText = "Pay",
            canComplete = false,
            isProcessing = false,
            onPayClick = {},
            compact = true,
        )
    }
}
