/*
 * Logs each FDMS readiness value it collects and stores it unchanged in the view model's UI state.
 */
package com.dortedex.revcoll.ui.fdms

import android.util.Log

import com.dortedex.revcoll.domain.models.FdmsReadiness

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ReadinessCollector(
    private val viewModel: FdmsManagementViewModel
) : FlowCollector<FdmsReadiness> {
    override suspend fun emit(readiness: FdmsReadiness) {
        Log.d("FdmsManagementVM", "FDMS readiness updated: $readiness")
        // Only readiness is replaced; every other UI field is kept.
        viewModel._uiState.update { it.copy(readiness = readiness) }
    }
}
