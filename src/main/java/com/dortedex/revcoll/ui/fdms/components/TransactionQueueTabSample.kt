/*
 * Previews the transaction queue tab with three sample entries, one each in pending, failed and
 * synced status. Their times are set relative to Instant.now(), so the ages shown shift between
 * renders. The callbacks do nothing, so the preview shows state without acting on it.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction
import java.time.Instant

@Composable
fun TransactionQueueTabSample() {
    // The entries were queued 300, 600 and 900 seconds back. The synced one has a syncedAt 300
    // seconds after its queuedAt, and only the failed one has attemptCount 3 and a lastError.
    val sampleTransactions = listOf(
        QueuedTransaction(
            id = "1",
            transactionId = "TXN-001",
            receiptNumber = "RC-HRE-2024-000123456",
            amount = 15000L,
            status = QueueStatus.PENDING,
            queuedAt = Instant.now().minusSeconds(300),
            syncedAt = null,
            attemptCount = 0,
            lastError = null
        ),
        QueuedTransaction(
            id = "2",
            transactionId = "TXN-002",
            receiptNumber = "RC-HRE-2024-000123455",
            amount = 20000L,
            status = QueueStatus.FAILED,
            queuedAt = Instant.now().minusSeconds(600),
            syncedAt = null,
            attemptCount = 3,
            lastError = "Network timeout"
        ),
        QueuedTransaction(
            id = "3",
            transactionId = "TXN-003",
            receiptNumber = "RC-HRE-2024-000123454",
            amount = 10000L,
            status = QueueStatus.SYNCED,
            queuedAt = Instant.now().minusSeconds(900),
            syncedAt = Instant.now().minusSeconds(600),
            attemptCount = 1,
            lastError = null
        )
    )
    // The counts are passed in separately rather than taken from the list, so any change to the
    // sample list needs them updated by hand to stay matched.
    TransactionQueueTab(
        queuedTransactions = sampleTransactions,
        pendingCount = 1, failedCount = 1, syncedCount = 1,
        isRetryingAll = false,
        retryingId = null,
        isProcessingQueue = false,
        queueProcessingMessage = null,
        onProcessQueue = remember { {} },
        onRetryTransaction = remember { { _ -> } },
        onRetryAll = remember { {} }
    )
}
