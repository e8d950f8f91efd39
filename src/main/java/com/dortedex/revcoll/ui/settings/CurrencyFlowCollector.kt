/*
 * Collects lists of currency entities, converts each list to models and stores it as
 * availableCurrencies in the view model's shared UI state. Each emission replaces the previous
 * list and leaves other state fields untouched.
 */
package com.dortedex.revcoll.ui.settings

import com.dortedex.revcoll.data.database.entities.CurrencyEntity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CurrencyFlowCollector(private val viewModel: SettingsViewModel) : FlowCollector<List<CurrencyEntity>> {
    override suspend fun emit(entitiesList: List<CurrencyEntity>) {
        val currencies = CurrencyEntity.toModelList(entitiesList)
        viewModel._uiState.update { currentState ->
            currentState.copy(
                availableCurrencies = currencies
            )
        }
    }
}
