/*
 * Defines the closed set of user actions the transaction sync list screen can send, each carrying
 * only what it needs, such as a filter, query text or transaction id. Because the interface is
 * sealed, a `when` over these events can be exhaustive, so adding a case makes every such handler
 * cover it.
 */
package com.dortedex.revcoll.ui.synccenter.transactions

import com.dortedex.revcoll.ui.base.UiEvent
import com.dortedex.revcoll.ui.synccenter.TransactionFilter

/**
 * UI Events for the Transaction Sync List VM.
 */
sealed interface TransactionSyncListUiEvent : UiEvent {
    data class FilterSelected(val filter: TransactionFilter) : TransactionSyncListUiEvent
    /**
     * SearchSubmitted is a separate event that carries its own query string.
     */
    data class SearchQueryChanged(val query: String) : TransactionSyncListUiEvent
    data object ClearRecentSearches : TransactionSyncListUiEvent
    data class RecentSearchClicked(val query: String) : TransactionSyncListUiEvent
    data class SearchActiveChanged(val active: Boolean) : TransactionSyncListUiEvent
    data class SearchSubmitted(val query: String) : TransactionSyncListUiEvent
    /**
     * Names one transaction by its Long id, unlike RetryFailed and RetryStranded, which carry no
     * id.
     */
    data class RetryTransaction(val transactionId: Long) : TransactionSyncListUiEvent
    data object RetryFailed : TransactionSyncListUiEvent
    data object RetryStranded : TransactionSyncListUiEvent
    data object SyncAll : TransactionSyncListUiEvent
    data object Refresh : TransactionSyncListUiEvent
    data class SelectTransaction(val transactionId: Long) : TransactionSyncListUiEvent
    data object ClearSelection : TransactionSyncListUiEvent
    data object DismissSuccess : TransactionSyncListUiEvent
    data object DismissError : TransactionSyncListUiEvent
    data object NavigateBack : TransactionSyncListUiEvent
    data class ViewTransactionDetails(val transactionId: Long) : TransactionSyncListUiEvent
}
