/*
 * Writes each emitted account, or null, into the details view model's UI state, ending the loading
 * state and setting the payment form's outstanding balance, then starts a payments load.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AccountLoadCollector2(
    private val viewModel: AccountDetailsViewModel,
) : FlowCollector<AccountModel?> {
    override suspend fun emit(account: AccountModel?) {
        // Without an account, the form balance falls back to zero in the current account currency.
        viewModel._uiState.update { state ->
            state.copy(
                account = account,
                isLoading = false,
                recordPaymentForm = state.recordPaymentForm.copy(
                    outstandingBalance = account?.balance ?: Money.zero(state.accountCurrencyCode),
                ),
            )
        }
        // This runs after the state update, and a null account starts no payments load.
        account?.let { viewModel.loadPayments(it.accountNumber) }
    }
}
