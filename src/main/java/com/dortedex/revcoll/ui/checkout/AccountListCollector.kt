/*
 * Writes each emitted account list into the checkout view model's UI state.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AccountListCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<List<AccountModel>> {
    override suspend fun emit(value: List<AccountModel>) {
        // The update is applied atomically, and both fields get the same list, so an earlier
        // filtered subset in availableAccounts is replaced.
        viewModel._uiState.update { state ->
            state.copy(
                allAccounts = value,
                availableAccounts = value
            )
        }
    }
}
