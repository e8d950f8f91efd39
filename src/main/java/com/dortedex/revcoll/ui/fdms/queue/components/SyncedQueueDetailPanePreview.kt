/*
 * Previews QueueDetailPane with a transaction that synced on its first attempt and has no error.
 */
package com.dortedex.revcoll.ui.fdms.queue.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction

@Preview(name = "Synced Transaction", showBackground = true, widthDp = 400, heightDp = 800)
@Composable
private fun SyncedQueueDetailPanePreview() {
    // queuedAt is 600 seconds and syncedAt is 300 seconds before render time, so the pane shows a
    // gap of about 300 seconds from queueing to sync. Because each time comes from a separate
    // Instant.now() call, that gap can differ by a tiny fraction of a second.
    QueueDetailPane(
        transaction = QueuedTransaction(
            id = "2",
            transactionId = "TXN-002",
            receiptNumber = "R-1235",
            amount = 25000,
            status = QueueStatus.SYNCED,
            queuedAt = java.time.Instant.now().minusSeconds(600),
            syncedAt = java.time.Instant.now().minusSeconds(300),
            attemptCount = 1,
            lastError = null
        ),
        false,
        onRetry = {}
    )
}
