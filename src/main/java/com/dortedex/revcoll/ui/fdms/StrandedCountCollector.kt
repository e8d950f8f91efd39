package com.dortedex.revcoll.ui.fdms

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Extracted from [FdmsManagementViewModel.observeStrandedCount]'s collect lambda — just sets
 * `strandedReceiptCount`.
 */
internal class StrandedCountCollector(
    private val viewModel: FdmsManagementViewModel,
) : FlowCollector<Int> {
    /**
     * Only strandedReceiptCount changes. copy keeps every other field of the current state.
     */
    override suspend fun emit(value: Int) {
        viewModel._uiState.update { it.copy(
                strandedReceiptCount = value,
            ) }
    }
}
