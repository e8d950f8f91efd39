/*
 * Copies each readiness value into the UI state. On the first value and every later one, it also
 * clears the FDMS data loading flag.
 */
package com.dortedex.revcoll.ui.home

import android.util.Log
import com.dortedex.revcoll.domain.models.FdmsReadiness
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FdmsReadinessCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<FdmsReadiness> {
    override suspend fun emit(value: FdmsReadiness) {
        // Only the class's simple name is logged, so the log shows which readiness variant arrived
        // but not its contents.
        Log.d("HomeViewModel", "observeFdmsReadiness() - Received readiness: ${value.javaClass.simpleName}")
        viewModel._uiState.update { currentState ->
            currentState.copy(
                fdmsReadiness = value,
                isFdmsDataLoading = false
            )
        }
    }
}
