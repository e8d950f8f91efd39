package com.dortedex.revcoll.ui.fdms.queue.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction

@Preview(name = "Failed Transaction", showBackground = true, widthDp = 400, heightDp = 800)
@Composable
private fun FailedQueueDetailPanePreview() {
    QueueDetailPane(
        transaction = QueuedTransaction(
            id = "1",
            transactionNumber = "TXN-001",
            receiptNumber = "R-1234",
            amount = 15000,
            status = QueueStatus.FAILED,
            createdAt = java.time.Instant.now().minusSeconds(300),
            syncedAt = null,
            retryCount = 3,
            errorMessage = "Network timeout - unable to connect to ZIMRA server"
        ),
        false,
        onRetry = {}
    )
}
