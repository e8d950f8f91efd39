/*
 * Renders a card that lists a transaction's payments under a bold heading. Each payment gets a
 * row: the method name with an optional grey detail line on the left, and the amount on the right.
 * The amount is stored in cents and turned into text through Money in that payment's own currency.
 * The currency code is put in front of it here.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTokens

/** The payments of a transaction: method (and bank, reference) with the amount applied. */
@Composable
fun PaymentsList(
    payments: List<PaymentWithDetails>,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            Text(
                text = "PAYMENTS",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            // Details join the bank name and the reference with " · ", dropping any that is blank,
            // and the reference also when it is null. A bank name with a blank reference gives the
            // bank name alone. If both are blank the result is the empty string, which hides the
            // detail line below.
            payments.forEach { payment ->
                val details = listOfNotNull(
                    payment.bankName.ifBlank { null },
                    payment.payment.reference?.ifBlank { null }
                ).joinToString(" · ")
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) gives the name column all width the amount text does not need, so
                    // a long method name wraps instead of pushing the amount off the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = payment.paymentMethodName, style = MaterialTheme.typography.bodyMedium)
                        if (details.isNotEmpty()) {
                            Text(
                                text = details,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                    // The amount is formatted without a symbol, so the currency code is written in
                    // front of it by hand, separated by a space.
                    Text(
                        text = "${payment.currencyCode} " +
                            Money.fromCents(payment.payment.amountApplied, payment.currencyCode).formatWithoutSymbol(),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
