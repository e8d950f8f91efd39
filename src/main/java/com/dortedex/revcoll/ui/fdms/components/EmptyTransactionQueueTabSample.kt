/*
 * Previews the transaction queue tab in its empty state, with no queued items, zero pending and
 * failed, and 45 synced.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun EmptyTransactionQueueTabSample() {
    // The callbacks are no-op lambdas held by remember, so the same instances are passed on each
    // recomposition.
    TransactionQueueTab(
        queuedTransactions = emptyList(),
        pendingCount = 0, failedCount = 0, syncedCount = 45,
        isRetryingAll = false,
        retryingId = null,
        isProcessingQueue = false,
        queueProcessingMessage = null,
        onProcessQueue = remember { {} },
        onRetryTransaction = remember { { _ -> } },
        onRetryAll = remember { {} }
    )
}
