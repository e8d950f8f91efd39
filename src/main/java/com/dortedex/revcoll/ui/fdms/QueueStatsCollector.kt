package com.dortedex.revcoll.ui.fdms

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Extracted from [FdmsManagementViewModel.observeQueueStats]'s collect lambda. Combine emits
 * `(pending_count, failed_count)`. Position MATTERS — must be combined as `pending to failed`, not
 * `failed to pending`.
 */
internal class QueueStatsCollector(
    private val viewModel: FdmsManagementViewModel,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        // Destructured by position, so a swapped pair would swap the two counts.
        val (pending, failed) = value

        // Update capability flags based on fiscal state
        viewModel._uiState.update { state ->
                val currentDay = state.currentFiscalDay
                // Both flags need a device. A missing current day counts as closed, so opening is
                // allowed and closing is not.
                val canOpen = state.deviceInfo != null && (currentDay == null || !currentDay.isOpen)
                val canClose = state.deviceInfo != null && currentDay?.isOpen == true

                // Calculate pre-close warning message:
                // pending receipts are a soft warning, failed receipts warn that the close may be rejected.
                val preCloseWarning: String? =
                    when {
                        // Pending takes precedence. With 2 pending and 3 failed, only the pending
                        // warning is shown.
                        pending > 0 ->
                            "$pending pending receipt(s) will be submitted before closing"
                        failed > 0 ->
                            "$failed failed receipt(s) — ZIMRA may reject the close; keep trading and contact Contoso Ltd if it does"
                        else -> null
                    }

                state.copy(
                    pendingCount = pending,
                    failedCount = failed,
                    canOpenDay = canOpen,
                    canCloseDay = canClose,
                    closeBlockedReason = preCloseWarning,
                )
            }
    }
}
