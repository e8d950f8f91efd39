/*
 * Renders the sync details of one transaction, or a centred hint when none is selected. For a
 * selected item it shows the amount converted from cents and the dates in the default locale's
 * date-time format. These appear as label-value rows drawn by a private helper, with any sync
 * error in the error colour below them. A full-width retry button calling onRetry appears for
 * every status except SYNCED.
 */
package com.dortedex.revcoll.ui.synccenter.transactions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dortedex.revcoll.ui.synccenter.TransactionSyncItem
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.utils.enums.ApiSyncStatus
import java.text.DateFormat
import java.util.Date

/**
 * Detail pane of the transaction sync list: the selected transaction's number, amount, sync
 * status, retries, error and times, with a retry button unless it is synced. With no item it asks
 * for a selection.
 */
@Composable
fun TransactionSyncDetailPane(
    item: TransactionSyncItem?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (item == null) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = "Select a transaction to view its sync details",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Returning here keeps the rest of the body, which reads the item's fields, off the null
        // path.
        return
    }
    // Uses a medium date with a short time in the default locale. The formatter is created again
    // on each recomposition.
    val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    Column(
        modifier = modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    ) {
        // With a null transaction number the id is shown instead: id 123 gives "Transaction #123".
        Text(
            text = item.transactionNumber ?: "Transaction #${item.transactionId}",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        HorizontalDivider()
        DetailRow("Status", item.apiSyncStatus.name)
        // totalAmount is in cents: 245000 / 100.0 = 2450.0, shown as "2450.00". String.format uses
        // the default locale, so the decimal separator can differ by device.
        DetailRow("Amount", String.format("%.2f", item.totalAmount / 100.0))
        DetailRow("Date", format.format(Date(item.transactionDate)))
        DetailRow("Retries", item.apiRetryCount.toString())
        // The synced row appears only when a sync time is set. A null time leaves the row out
        // instead of showing an empty value.
        item.apiSyncedAt?.let { DetailRow("Synced", format.format(Date(it))) }
        item.apiSyncError?.let {
            Text(text = it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error)
        }
        if (item.apiSyncStatus != ApiSyncStatus.SYNCED) {
            Button(onClick = onRetry, modifier = Modifier.fillMaxWidth(), content = ComposableSingletonsTransactionSyncDetailPane.retryButtonContent)
        }
    }
}

/**
 * Puts the label on the left in the muted colour and the value on the right in medium weight.
 * SpaceBetween keeps the two at opposite edges of the row.
 */
@Composable
private fun DetailRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(text = value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
    }
}
