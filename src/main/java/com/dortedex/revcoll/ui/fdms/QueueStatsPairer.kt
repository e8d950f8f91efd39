package com.dortedex.revcoll.ui.fdms

/**
 * Extracted from [FdmsManagementViewModel.observeQueueStats]'s inner combine lambda:
 * `{ pending, failed -> pending to failed }`.
 */
internal class QueueStatsPairer {
    /**
     * Order is fixed: pending first, failed second, as QueueStatsCollector destructures it.
     */
    suspend operator fun invoke(
        pending: Int,
        failed: Int,
    ): Pair<Int, Int> = pending to failed
}
