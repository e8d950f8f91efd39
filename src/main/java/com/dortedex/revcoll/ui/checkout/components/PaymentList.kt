/*
 * Renders the checkout's payment summary: the payments already entered, each with its amount and a
 * remove button, followed by a row showing what is still owed or the change due. PaymentList is
 * the public entry point. It passes each entry to PaymentListItem and the signed balance to
 * BalanceRow, and both format amounts through formatMoney. The balance comes from the caller and
 * is not recomputed from the entries, so the two must be kept consistent upstream. Removal is
 * reported upward by entry id, and the list holds no state of its own.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.checkout.PaymentEntry
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * A composable that displays a list of payment entries and the remaining balance.
 *
 * This component shows:
 * - A list of payments already added, with amounts and remove buttons
 * - The remaining balance or change due amount
 * - Visual indicators for success (paid) and warning (change) states
 *
 * @param payments The list of payment entries already added
 * @param balance The current remaining balance (positive) or change due (negative)
 * @param currencySymbol The currency symbol to display (e.g., "$", "€", "₱")
 * @param onRemovePayment Callback invoked when a payment is removed
 * @param modifier Modifier to be applied to the component
 */
@Composable
fun PaymentList(
    payments: List<PaymentEntry>,
    balance: Money,
    currencySymbol: String,
    onRemovePayment: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Column takes the caller's modifier and forces full width. spacedBy puts the same small
    // gap between every child: the header, each card, the divider and the balance row.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    ) {
        // Payment entries section
        if (payments.isNotEmpty()) {
            // The header and the divider below the entries are drawn only when at least one
            // payment exists, so an empty list shows just the balance row.
            Text(
                text = "Payments Added",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // Each item gets its own lambda that captures that entry's id, so tapping remove on
            // any card reports which entry to drop. Entries render in the order given.
            payments.forEach { payment ->
                PaymentListItem(
                    payment = payment,
                    currencySymbol = currencySymbol,
                    onRemove = { onRemovePayment(payment.id) },
                )
            }

            // Divider between payments and balance
            HorizontalDivider(
                modifier = Modifier.padding(vertical = RevCollTokens.spacingXS),
            )
        }

        // Balance / Change due row
        BalanceRow(
            balance = balance,
            currencySymbol = currencySymbol,
        )
    }
}

/**
 * A single payment entry in the list.
 */
@Composable
private fun PaymentListItem(
    payment: PaymentEntry,
    currencySymbol: String,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The container uses surfaceVariant at half alpha, so the card is semi-transparent over
    // whatever lies behind it.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
            ),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = RevCollTokens.spacingMedium,
                        vertical = RevCollTokens.spacingSmall,
                    ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Payment info
            Column {
                Text(
                    text = payment.getDisplayName(),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onSurface,
                )

                // Show bank name when one is set
                if (payment.bank != null) {
                    // This smaller second line appears only for entries with a bank, such as the
                    // cheque in the multiple-payments preview. Entries without a bank show one
                    // line.
                    Text(
                        text = payment.bank.name,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            // Amount and remove button
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            ) {
                // Amounts go through the same formatMoney helper as the balance, so both use the
                // same symbol and two decimal places.
                Text(
                    text = formatMoney(payment.amount, currencySymbol),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                )

                // The button only invokes the callback. Removal depends entirely on the caller
                // acting on the id passed to onRemovePayment.
                IconButton(onClick = onRemove) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Remove payment",
                        tint = MaterialTheme.colorScheme.error,
                    )
                }
            }
        }
    }
}

/**
 * The balance/change due row.
 */
@Composable
private fun BalanceRow(
    balance: Money,
    currencySymbol: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(vertical = RevCollTokens.spacingSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only a negative balance switches the label. Zero falls to the else branch, so a fully
        // paid bill reads "Balance:" with a zero amount.
        val label =
            when {
                balance.isNegative() -> "Change Due:"
                else -> "Balance:"
            }

        Text(
            text = label,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
        )

        // Colour follows the sign. Positive means money is still owed and uses the error colour,
        // negative means overpayment and uses warning, and exactly zero uses success. This assumes
        // isPositive and isNegative never both hold and that zero matches neither.
        val amountColor =
            when {
                balance.isPositive() -> MaterialTheme.colorScheme.error
                balance.isNegative() -> MaterialTheme.extendedColorScheme.warning
                else -> MaterialTheme.extendedColorScheme.success
            }

        // abs drops the sign, so direction is carried only by the label and colour. For a balance
        // of -2500 cents the row reads "Change Due:" followed by the positive magnitude.
        Text(
            text = formatMoney(balance.abs(), currencySymbol),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = amountColor,
        )
    }
}

/**
 * Formats a [Money] value with the given currency symbol.
 */
private fun formatMoney(
    money: Money,
    currencySymbol: String,
): String {
    val value = money.toBigDecimal()
    // %.2f always prints two decimal places, rounding or padding as needed, and the symbol sits
    // directly before the number with no space. For example, 12.5 prints as "$12.50".
    // String.format uses the default locale, so the decimal separator follows device settings.
    return "%s%.2f".format(currencySymbol, value)
}

// ========== Previews ==========

@Preview(showBackground = true)
@Composable
private fun PaymentListEmptyPreview() {
    RevCollTheme {
        // With no entries, only the balance row shows. Since 10000 cents is positive, it renders
        // as "Balance:" in the error colour.
        PaymentList(
            payments = emptyList(),
            balance = Money.fromCents(10000L),
            currencySymbol = "$",
            onRemovePayment = {},
            modifier = Modifier.padding(16.dp),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PaymentListOnePaymentPreview() {
    RevCollTheme {
        // The balance is passed in directly rather than derived from the entry. It is positive, so
        // the row still shows an amount owed.
        PaymentList(
            payments =
                listOf(
                    PaymentEntry(
                        paymentMethod = PaymentMethodModel("CASH", "Cash", ""),
                        bank = null,
                        amount = Money.fromCents(5000L),
                    ),
                ),
            balance = Money.fromCents(5000L),
            currencySymbol = "$",
            onRemovePayment = {},
            modifier = Modifier.padding(16.dp),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PaymentListMultiplePaymentsPreview() {
    RevCollTheme {
        // The three entries show the one-line layout and the cheque's extra bank line. The zero
        // balance selects the "Balance:" label and the success colour.
        PaymentList(
            payments =
                listOf(
                    PaymentEntry(
                        paymentMethod = PaymentMethodModel("TILL", "Till", ""),
                        bank = null,
                        amount = Money.fromCents(3000L),
                    ),
                    PaymentEntry(
                        paymentMethod = PaymentMethodModel("CHEQUE", "Cheque", ""),
                        bank = BankModel(1L, "equity", "Equity Bank", "USD"),
                        amount = Money.fromCents(4000L),
                        reference = "123456",
                    ),
                    PaymentEntry(
                        paymentMethod = PaymentMethodModel("MPESA", "Mpesa", ""),
                        bank = null,
                        amount = Money.fromCents(3000L),
                    ),
                ),
            balance = Money.fromCents(0L),
            currencySymbol = "$",
            onRemovePayment = {},
            modifier = Modifier.padding(16.dp),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PaymentListOverpaymentPreview() {
    RevCollTheme {
        // The negative balance exercises the change-due branch: warning colour, the "Change Due:"
        // label, and the magnitude shown without a minus sign.
        PaymentList(
            payments =
                listOf(
                    PaymentEntry(
                        paymentMethod = PaymentMethodModel("CASH", "Cash", ""),
                        bank = null,
                        amount = Money.fromCents(10000L),
                    ),
                ),
            balance = Money.fromCents(-2500L), // Change due
            currencySymbol = "$",
            onRemovePayment = {},
            modifier = Modifier.padding(16.dp),
        )
    }
}
