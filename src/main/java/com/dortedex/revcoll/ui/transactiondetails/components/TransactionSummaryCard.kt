/*
 * Renders a transaction's heading card: the number in bold, then label and value rows for type,
 * status, date and customer. Type and status show their enum constant names as they stand, and the
 * date is formatted from a millisecond timestamp.
 */
package com.dortedex.revcoll.ui.transactiondetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Heading card of a transaction: number, type, status, date and account holder. */
@Composable
fun TransactionSummaryCard(
    transactionNumber: String,
    transactionDate: Long,
    transactionStatus: TransactionStatus,
    transactionType: TransactionType,
    accountHolderName: String,
    modifier: Modifier = Modifier,
) {
    // Date takes milliseconds since the epoch and the pattern uses the device's default time zone
    // and locale, so 0 shows as 01 Jan 1970, 00:00 only in UTC, and the month abbreviation follows
    // the device language.
    val date = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(Date(transactionDate))
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
        ) {
            Text(text = transactionNumber, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            SummaryRow("Type", transactionType.name)
            SummaryRow("Status", transactionStatus.name)
            SummaryRow("Date", date)
            SummaryRow("Customer", accountHolderName)
        }
    }
}

/**
 * Label in onSurfaceVariant, value in the default content colour, pushed to opposite edges of the
 * row.
 */
@Composable
private fun SummaryRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(text = value, style = MaterialTheme.typography.bodyMedium)
    }
}
