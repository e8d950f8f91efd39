/*
 * Stores each emitted transaction sync summary in the view model's UI state, replacing the
 * previous summary whole.
 */
package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Terminal collector for [HomeViewModel.observeTransactionSyncStats].
 * Propagates domain [TransactionSyncSummary] to UI state.
 */
internal class TransactionSyncSummaryCollector(
  private val viewModel: HomeViewModel,
) : FlowCollector<TransactionSyncSummary> {

  override suspend fun emit(summary: TransactionSyncSummary) {
    // Only transactionSyncSummary changes; every other field is copied from the current state.
    viewModel._uiState.update { currentState ->
      currentState.copy(transactionSyncSummary = summary)
    }
  }
}
