/*
 * Shows one queued fiscalisation transaction as label-value rows with its actions, or a centred
 * prompt when nothing is selected. The pane holds no state. Retry and receipt-details requests are
 * passed up as the transaction ID through onRetry and onReceiptSelected. The caller's isRetrying
 * flag switches the retry button to a spinner.
 */
package com.dortedex.revcoll.ui.fdms.queue.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.text.DateFormat
import java.util.Date

/**
 * Detail pane of the fiscalisation queue: the selected transaction's receipt number, status,
 * amount, times, attempts and last error, a retry button when it failed, and a link to its FDMS
 * receipt details. With no transaction it asks for a selection.
 */
@Composable
fun QueueDetailPane(
    transaction: QueuedTransaction?,
    isRetrying: Boolean,
    onRetry: (String) -> Unit,
    modifier: Modifier = Modifier,
    onReceiptSelected: (String) -> Unit = {},
) {
    if (transaction == null) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = "Select a transaction to view its details",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        return
    }
    // Uses a medium date with a short time in the default locale. Instants are converted to Date
    // for this older formatter.
    val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    Column(
        modifier = modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    ) {
        // Falls back to the transaction ID while no receipt number is set.
        Text(
            text = transaction.receiptNumber ?: transaction.transactionId,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        HorizontalDivider()
        DetailRow("Status", transaction.status.name)
        // Amount is in minor units, so 2599 shows as "$25.99", with the decimal separator from the
        // default locale.
        DetailRow("Amount", String.format("$%.2f", transaction.amount / 100.0))
        DetailRow("Queued", format.format(Date.from(transaction.queuedAt)))
        // The Synced row appears only once a sync time exists. The error text, when present, has
        // no label and uses the error colour.
        transaction.syncedAt?.let { DetailRow("Synced", format.format(Date.from(it))) }
        DetailRow("Attempts", transaction.attemptCount.toString())
        transaction.lastError?.let {
            Text(text = it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error)
        }
        // Retry is offered only for FAILED. While isRetrying is true, the button is disabled and
        // shows a small spinner in place of the text, so a second tap cannot send another retry.
        if (transaction.status == QueueStatus.FAILED) {
            Button(
                onClick = { onRetry(transaction.transactionId) },
                enabled = !isRetrying,
                modifier = Modifier.fillMaxWidth(),
            ) {
                if (isRetrying) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text("Retry")
                }
            }
        }
        // This button is shown for every status. With the default onReceiptSelected it does
        // nothing, so a caller must supply a handler for it to navigate.
        OutlinedButton(
            onClick = { onReceiptSelected(transaction.transactionId) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("View receipt details")
        }
    }
}

/**
 * This function is private to this file and mirrors the history pane's row of the same name.
 */
@Composable
private fun DetailRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(text = value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
    }
}
