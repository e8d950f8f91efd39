/*
 * Writes each emitted bank list into addPaymentState.availableBanks and replaces the previous
 * list; the rest of the UI state is left as it is.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.BankModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Puts the loaded banks into the add-payment form state.
 */
private class LoadInitialDataUseCaseBanksCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<List<BankModel>> {
    override suspend fun emit(value: List<BankModel>) {
        // update retries its read-modify-write, so concurrent changes to other fields are not
        // lost.
        viewModel._uiState.update { 
            it.copy(
                addPaymentState = it.addPaymentState.copy(availableBanks = value)
            )
        }
    }
}
