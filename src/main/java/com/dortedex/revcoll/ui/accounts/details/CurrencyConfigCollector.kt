/*
 * Handles each configured currency code: looks it up among the stored currencies, writes the code
 * and the matching currency, or null, into UI state, then reloads the account with that code.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CurrencyConfigCollector(
    private val viewModel: AccountDetailsViewModel,
) : FlowCollector<String> {
    override suspend fun emit(currencyCode: String) {
        // A failed lookup leaves the configured currency unset.
        val entity = try {
            // The first currency whose code matches exactly is taken; a failed result or no match
            // gives null.
            viewModel.currencyRepository.getAllCurrencies().getOrNull()
                ?.firstOrNull { it.code == currencyCode }
        } catch (_: Exception) {
            null
        }
        val currency = entity?.let { CurrencyEntity.toModel(it) }
        viewModel._uiState.update { state ->
            state.copy(accountCurrencyCode = currencyCode, accountCurrency = currency)
        }
        // Reload the account with the configured currency code.
        viewModel.reloadAccountWithCurrency(currencyCode)
    }
}
