/*
 * Writes each emitted payment list into the view model's UI state, replacing the previous payments
 * and leaving the account and other fields unchanged.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.domain.models.AccountPaymentModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects the account's payments into the UI state.
 */
internal class AccountPaymentsCollector(
    private val viewModel: AccountDetailsViewModel
) : FlowCollector<List<AccountPaymentModel>> {
    override suspend fun emit(value: List<AccountPaymentModel>) {
        // update retries the copy as a compare-and-set, so concurrent changes to other state
        // fields are not lost.
        viewModel._uiState.update { current ->
            current.copy(payments = value)
        }
    }
}
