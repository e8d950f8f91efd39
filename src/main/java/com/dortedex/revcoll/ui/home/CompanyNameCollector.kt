/*
 * Copies each emitted company name, null included, into the home view model's UI state, keeping
 * other fields.
 */
package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CompanyNameCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        viewModel._uiState.update { it.copy(companyName = value) }
    }
}
