/*
 * Turns each emitted list of payment entities into models, groups them by date through the view
 * model, and publishes both to its UI state.
 */
package com.dortedex.revcoll.ui.history.compose

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PaymentsCollector(val viewModel: HistoryViewModel) : FlowCollector<List<AccountPaymentEntity>> {
    override suspend fun emit(value: List<AccountPaymentEntity>) {
        val payments = value.map { AccountPaymentEntity.toModel(it) }
        val groupedPayments = viewModel.groupPaymentsByDate(payments)
        // Lists and the loading flag change in one update, so observers never see new payments
        // while loading is still set.
        viewModel._uiState.update {
            it.copy(payments = payments, groupedPayments = groupedPayments, isLoadingPayments = false)
        }
    }
}
