package com.dortedex.revcoll.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SearchFlowCollector(private val viewModel: SettingsViewModel) : FlowCollector<String> {
    /**
     * Each emitted string replaces accountDefaultCurrency, and searchQuery is left unchanged.
     */
    override suspend fun emit(query: String) {
        viewModel._uiState.update { currentState ->
            currentState.copy(
                accountDefaultCurrency = query
            )
        }
    }
}
