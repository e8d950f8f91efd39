package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dortedex.revcoll.ui.fdms.QueueStatus
import com.dortedex.revcoll.ui.fdms.QueuedTransaction
import java.time.Instant

@Composable
fun TransactionQueueTabSample() {
    // Timestamps are offsets from Instant.now(), recomputed on each recomposition because the list
    // is not remembered; entries run 5, 10 and 15 minutes old.
    val sampleTransactions = listOf(
        QueuedTransaction(
            id = "1",
            receiptId = "TXN-001",
            fdmsReceiptNumber = "RC-HRE-2024-000123456",
            totalAmount = 15000L,
            status = QueueStatus.PENDING,
            timestamp = Instant.now().minusSeconds(300),
            synced = null,
            retryCount = 0,
            errorMessage = null
        ),
        QueuedTransaction(
            id = "2",
            receiptId = "TXN-002",
            fdmsReceiptNumber = "RC-HRE-2024-000123455",
            totalAmount = 20000L,
            status = QueueStatus.FAILED,
            timestamp = Instant.now().minusSeconds(600),
            synced = null,
            retryCount = 3,
            errorMessage = "Network timeout"
        ),
        QueuedTransaction(
            id = "3",
            receiptId = "TXN-003",
            fdmsReceiptNumber = "RC-HRE-2024-000123454",
            totalAmount = 10000L,
            status = QueueStatus.SYNCED,
            timestamp = Instant.now().minusSeconds(900),
            synced = Instant.now().minusSeconds(600),
            retryCount = 1,
            errorMessage = null
        )
    )
    // Counts are passed separately, not derived from the list; each is 1 to match one entry per
    // status. Callbacks are remembered so the same instances persist across recompositions.
    TransactionQueueTab(
        transactions = sampleTransactions,
        pendingCount = 1, failedCount = 1, syncedCount = 1,
        isProcessing = false,
        lastSyncTime = null,
        isOffline = false,
        errorMessage = null,
        onRefresh = remember { {} },
        onTransactionSelected = remember { { _ -> } },
        onClearError = remember { {} }
    )
}
