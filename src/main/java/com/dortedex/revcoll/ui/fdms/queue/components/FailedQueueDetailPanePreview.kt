/*
 * Previews QueueDetailPane with a transaction that failed after three attempts and kept its last
 * error message.
 */
package com.dortedex.revcoll.ui.fdms.queue.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction

@Preview(name = "Failed Transaction", showBackground = true, widthDp = 400, heightDp = 800)
@Composable
private fun FailedQueueDetailPanePreview() {
    // queuedAt is computed from Instant.now() each time the preview renders, so it always sits 300
    // seconds before render time. syncedAt is null and attemptCount is 3, which fits the FAILED
    // status. The same false flag and no-op retry are passed as in the other previews.
    QueueDetailPane(
        transaction = QueuedTransaction(
            id = "1",
            transactionId = "TXN-001",
            receiptNumber = "R-1234",
            amount = 15000,
            status = QueueStatus.FAILED,
            queuedAt = java.time.Instant.now().minusSeconds(300),
            syncedAt = null,
            attemptCount = 3,
            lastError = "Network timeout - unable to connect to ZIMRA server"
        ),
        false,
        onRetry = {}
    )
}
