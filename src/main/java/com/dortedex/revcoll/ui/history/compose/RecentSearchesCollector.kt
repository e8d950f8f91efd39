/*
 * Copies each emitted list of recent search strings into the view model's UI state, replacing the
 * previous list.
 */
package com.dortedex.revcoll.ui.history.compose

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RecentSearchesCollector(val viewModel: HistoryViewModel) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        viewModel._uiState.update { it.copy(recentSearches = value) }
    }
}
