/*
 * Renders the fiscalization queue screen for preview with three hand-built transactions, one each
 * in the pending, failed and synced states. Its timestamps are taken from the current instant, so
 * relative ages stay fixed while absolute times change on every render.
 */
package com.dortedex.revcoll.ui.fdms.queue

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction

// ============================================================================
// Preview Composables
// ============================================================================

/**
 * Preview of queue screen with transactions.
 */
@Composable
fun FiscalizationQueuePreviewWithTransactions() {
    // Queue times fall 300, 600 and 900 seconds back, so receipt numbers decrease as items get
    // older; the synced item was synced 300 seconds after it was queued, and only the failed one
    // carries attempts and an error.
    val transactions = listOf(
        QueuedTransaction(
            id = "1",
            transactionId = "TXN-001",
            receiptNumber = "R-1234",
            amount = 15000,
            status = QueueStatus.PENDING,
            queuedAt = java.time.Instant.now().minusSeconds(300),
            syncedAt = null,
            attemptCount = 0,
            lastError = null
        ),
        QueuedTransaction(
            id = "2",
            transactionId = "TXN-002",
            receiptNumber = "R-1233",
            amount = 20000,
            status = QueueStatus.FAILED,
            queuedAt = java.time.Instant.now().minusSeconds(600),
            syncedAt = null,
            attemptCount = 3,
            lastError = "Network timeout"
        ),
        QueuedTransaction(
            id = "3",
            transactionId = "TXN-003",
            receiptNumber = "R-1232",
            amount = 10000,
            status = QueueStatus.SYNCED,
            queuedAt = java.time.Instant.now().minusSeconds(900),
            syncedAt = java.time.Instant.now().minusSeconds(600),
            attemptCount = 1,
            lastError = null
        )
    )

    // The three counts are literals, not computed from the list, so editing the transactions means
    // updating them by hand; the empty handler ignores every event.
    FiscalizationQueueContent(
        uiState = FiscalizationQueueUiState(
            queuedTransactions = transactions,
            pendingCount = 1,
            failedCount = 1,
            syncedCount = 1
        ),
        onEvent = {}
    )
}
