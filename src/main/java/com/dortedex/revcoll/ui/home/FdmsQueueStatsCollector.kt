/*
 * Folds each queue statistics result into the UI state. It changes only the two FDMS queue
 * counters and leaves every other field as it was.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.infrastructure.fdms.persistence.QueueStatsResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FdmsQueueStatsCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<QueueStatsResult> {
    override suspend fun emit(value: QueueStatsResult) {
                    // Pending and processing are shown as one pending count, so 3 pending plus 2
                    // processing shows 5. The failed count is copied unchanged.
                    viewModel._uiState.update { currentState ->
                        currentState.copy(
                            fdmsPendingCount = value.pending + value.processing,
                            fdmsFailedCount = value.failed
                        )
                    }
    }
}
