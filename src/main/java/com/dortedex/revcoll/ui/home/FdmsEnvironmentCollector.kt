/*
 * Turns each environment string into a test flag in the UI state. Only the exact, case-sensitive
 * value "TEST" sets it to true.
 */
package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FdmsEnvironmentCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val isTest = value == "TEST"
        viewModel._uiState.update { currentState ->
            currentState.copy(isFdmsTestEnvironment = isTest)
        }
    }
}
