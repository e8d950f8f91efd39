/*
 * Mirrors each emitted search query into the view model's UI state unchanged, blank values
 * included.
 */
package com.dortedex.revcoll.ui.accounts

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SearchQueryCollector(
    private val viewModel: AccountsViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        viewModel._uiState.update { it.copy(searchQuery = value) }
    }
}
