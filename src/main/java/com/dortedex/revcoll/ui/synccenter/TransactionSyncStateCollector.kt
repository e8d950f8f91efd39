package com.dortedex.revcoll.ui.synccenter

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Named collector class for observing transaction stats changes.
 *
 * This collector is stateful (holds viewModel reference),
 * therefore it is a class, not an object.
 */
class TransactionSyncStateCollector(
    private val viewModel: SyncCenterViewModel
) : FlowCollector<TransactionSyncState> {
    override suspend fun emit(value: TransactionSyncState) {
        // update retries its lambda against the latest state, so concurrent writes to other fields
        // of the state are not lost. Fields of transactionState that are not listed here keep
        // their values.
        viewModel._uiState.update { currentState ->
            currentState.copy(
                transactionState = currentState.transactionState.copy(
                    pendingCount = value.pendingCount,
                    syncedCount = value.syncedCount,
                    failedCount = value.failedCount,
                    strandedCount = value.strandedCount,
                    isSyncing = value.isSyncing
                )
            )
        }
    }
}
