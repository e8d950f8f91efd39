package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.CurrencyModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Stores the loaded currencies and, if no transaction currency is selected yet,
 * picks USD, else the first currency with rate 1.0, else the first one.
 */
internal class LoadInitialDataUseCaseCurrencyCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<List<CurrencyModel>> {
    override suspend fun emit(value: List<CurrencyModel>) {
        // The default is computed on every emission but applied only while nothing is selected, so
        // an existing choice is kept. An empty list leaves the selection null.
        val defaultCurrency = value.firstOrNull { it.code == "USD" }
            ?: value.firstOrNull { it.exchangeRate == 1.0 }
            ?: value.firstOrNull()
        viewModel._uiState.update { 
            it.copy(
                availableCurrencies = value,
                selectedTransactionCurrency = it.selectedTransactionCurrency ?: defaultCurrency
            )
        }
    }
}
