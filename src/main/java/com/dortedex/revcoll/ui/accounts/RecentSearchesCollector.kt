/*
 * Copies each emitted list of recent search strings into the view model's UI state, replacing the
 * previous list whole.
 */
package com.dortedex.revcoll.ui.accounts

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RecentSearchesCollector(
    private val viewModel: AccountsViewModel
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        viewModel._uiState.update { it.copy(recentSearches = value) }
    }
}
