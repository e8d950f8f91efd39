/*
 * Writes each network availability value straight into the UI state, so the latest emission always
 * sets the flag.
 */
package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class NetworkStateCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update { currentState ->
            currentState.copy(isNetworkAvailable = value)
        }
    }
}
