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
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Component for displaying payment information in read-only mode.
 *
 * This component is designed for use in transaction details screens and displays payment
 * information from the snapshot stored at payment time.
 *
 * Features:
 * - Displays payment method name
 * - Shows amount tendered in stored currency
 * - Shows bank information from snapshot
 * - Displays card last four digits if applicable
 * - Displays total payment amount
 * - Material 3 Card design
 *
 * @param payments List of PaymentWithDetails to display
 * @param modifier Optional modifier for styling
 */
@Composable
fun PaymentDisplay(
    payments: List<PaymentWithDetails>,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Text(
                text = "Payments",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )

            HorizontalDivider(
                modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall)
            )

            // Display payments
            payments.forEachIndexed { index, paymentWithDetails ->
                if (index > 0) {
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall)
                    )
                }
                PaymentRow(paymentWithDetails = paymentWithDetails)
            }

            // Total payment amount
            if (payments.isNotEmpty()) {
                // The total block is skipped for an empty list, which leaves only the header and
                // its divider. This divider uses the elevation token as its thickness so it stands
                // out from the thinner row dividers.
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall),
                    thickness = RevCollTokens.elevationSmall,
                    color = MaterialTheme.colorScheme.outlineVariant
                )

                // Adds the tendered cents of the rows per currency. For the multiple preview,
                // 3000 + 2000 + 1000 = 6000 cents, which shows as USD 60.00.
                // Each currency gets its own sum, joined with " + ", so amounts in different
                // currencies are never added together.
                val total = payments.groupBy { it.currencyCode }.map { (code, group) ->
                    "$code ${formatMoney(Money.fromCents(group.sumOf { it.payment.amountTendered }, code))}"
                }.joinToString(" + ")

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Total Paid:",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Text(
                        text = total,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

/**
 * Private composable for displaying a single payment row.
 */
@Composable
private fun PaymentRow(
    paymentWithDetails: PaymentWithDetails,
    modifier: Modifier = Modifier
) {
    val payment = paymentWithDetails.payment
    // Shows amountTendered rather than amount, matching what the total adds up.
    val amount = Money.fromCents(payment.amountTendered, paymentWithDetails.currencyCode)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        horizontalAlignment = Alignment.Start
    ) {
        // Payment Method Name and Amount
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = paymentWithDetails.paymentMethodName,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = "${paymentWithDetails.currencyCode} ${formatMoney(amount)}",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary
            )
        }

        // Currency
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Currency:",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = paymentWithDetails.currencyCode,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // Bank if available
        if (payment.bankSnapshot != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Bank:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = payment.bankSnapshot.bankName.takeIf { it.isNotBlank() } ?: "Unknown",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // Card info if available
        if (!payment.cardLastFour.isNullOrBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Card:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = "****${payment.cardLastFour}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // Phone number if available
        if (!payment.phoneNumber.isNullOrBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Phone:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = payment.phoneNumber,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // Reference if available
        if (!payment.reference.isNullOrBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Reference:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = payment.reference,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Private format function for Money.
 */
private fun formatMoney(money: Money): String {
    // Prints the amount alone; callers put the currency code before it.
    // String.format without a Locale uses the device's default format locale, so the decimal
    // separator can be a comma. "%.2f" rounds to two places, so 6000 cents prints as "60.00".
    return String.format("%.2f", money.toBigDecimal())
}

// ============================================================================
// Preview Helper Functions
// ============================================================================

/**
 * Helper function for creating preview PaymentWithDetails objects.
 */
private fun createPreviewPayment(
    paymentId: Long,
    methodName: String,
    amountCents: Long,
    currency: String,
    bankName: String? = null
): PaymentWithDetails {
    // Preview ids come from the hash of the type string, so the same method name always gets the
    // same id. Any name outside the three listed maps to type "OTHER".
    val paymentMethod = PaymentMethodSnapshot(
        methodCode = when (methodName) {
            "Cash" -> "CASH".hashCode()
            "Card" -> "CARD".hashCode()
            "Mobile Wallet" -> "MOBILE_WALLET".hashCode()
            else -> "OTHER".hashCode()
        },
        methodName = methodName,
        methodType = when (methodName) {
            "Cash" -> "CASH"
            "Card" -> "CARD"
            "Mobile Wallet" -> "MOBILE_WALLET"
            else -> "OTHER"
        }
    )

    // The exchange rate of 1.0 keeps the preview amounts the same in every field set below.
    val currencySnapshot = CurrencySnapshot(
        currencyId = 1L,
        currencyCode = currency,
        currencyName = currency,
        currencySymbol = "$",
        exchangeRate = 1.0
    )

    // The bank snapshot is built only when a bank name is passed. It reuses paymentId as its id
    // and derives bankCode from it, so each preview payment gets its own value.
    val bankSnapshot = if (bankName != null) {
        BankSnapshot(
            bankId = paymentId,
            bankName = bankName,
            bankCode = "CLUSTER-$paymentId"
        )
    } else null

    // amountTendered, amountApplied and amountBase all take the same cents value, since the
    // preview rate is 1.0.
    return PaymentWithDetails(
        payment = PaymentEntity(
            paymentId = paymentId,
            transactionId = 1L,
            paymentMethodSnapshot = paymentMethod,
            currencySnapshot = currencySnapshot,
            bankSnapshot = bankSnapshot,
            amountTendered = amountCents,
            amountApplied = amountCents,
            amountBase = amountCents,
            accountId = 0L,
            isSynced = true,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        ),
        transaction = null
    )
}

// ============================================================================
// Preview Functions
// ============================================================================

/**
 * Preview for PaymentDisplay with single payment.
 */
@Preview(name = "Payment Display - Single", showBackground = true)
@Composable
private fun PaymentDisplaySinglePreview() {
    RevCollTheme {
        // A single 5000-cent payment shows "USD 50.00" both in its row and as the total.
        PaymentDisplay(
            payments = listOf(
                createPreviewPayment(
                    paymentId = 1L,
                    methodName = "Cash",
                    amountCents = 5000L,
                    currency = "USD"
                )
            ),
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Preview for PaymentDisplay with multiple payments.
 */
@Preview(name = "Payment Display - Multiple", showBackground = true)
@Composable
private fun PaymentDisplayMultiplePreview() {
    RevCollTheme {
        // Only the third payment has a bank name, so only its row shows a Bank line. No preview
        // sets a card, phone or reference, so those rows never appear here.
        PaymentDisplay(
            payments = listOf(
                createPreviewPayment(
                    paymentId = 1L,
                    methodName = "Cash",
                    amountCents = 3000L,
                    currency = "USD"
                ),
                createPreviewPayment(
                    paymentId = 2L,
                    methodName = "Card",
                    amountCents = 2000L,
                    currency = "USD"
                ),
                createPreviewPayment(
                    paymentId = 3L,
                    methodName = "Mobile Wallet",
                    amountCents = 1000L,
                    currency = "USD",
                    bankName = "First National Bank"
                )
            ),
            modifier = Modifier.padding(16.dp)
        )
    }
}
