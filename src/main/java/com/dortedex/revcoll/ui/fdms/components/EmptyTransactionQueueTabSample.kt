package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun EmptyTransactionQueueTabSample() {
    // syncedCount 45 with an empty list shows the counts need not match the entries passed.
    TransactionQueueTab(
        transactions = emptyList(),
        pendingCount = 0, failedCount = 0, syncedCount = 45,
        isProcessing = false,
        lastSyncTime = null,
        isOffline = false,
        errorMessage = null,
        onRefresh = remember { {} },
        onTransactionSelected = remember { { _ -> } },
        onClearError = remember { {} }
    )
}
