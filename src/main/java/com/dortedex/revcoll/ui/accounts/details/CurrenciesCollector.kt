/*
 * Replaces the available currencies in the details view model's UI state with each emitted list
 * and keeps all other state fields.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.domain.models.CurrencyModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CurrenciesCollector(
    private val viewModel: AccountDetailsViewModel,
) : FlowCollector<List<CurrencyModel>> {
    override suspend fun emit(value: List<CurrencyModel>) {
        viewModel._uiState.update { it.copy(availableCurrencies = value) }
    }
}
