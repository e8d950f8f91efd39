package com.dortedex.revcoll.ui.fdms.queue

import com.dortedex.revcoll.ui.base.UiEvent

/**
 * User-initiated events for the Fiscalization Queue screen.
 */
sealed interface FiscalizationQueueUiEvent : UiEvent {

    /** Manual refresh of the queue. */
    data object Refresh : FiscalizationQueueUiEvent

    /** User changed the status filter. */
    data class StatusFilterChanged(val filter: QueueStatusFilter) : FiscalizationQueueUiEvent

    /** User selected a queue item. */
    data class SelectTransaction(val transactionId: String) : FiscalizationQueueUiEvent

    /** Clear the current transaction selection. */
    data object ClearSelection : FiscalizationQueueUiEvent

    /** User manually triggered queue processing. */
    data object ProcessQueue : FiscalizationQueueUiEvent

    /** Retry a single transaction. */
    data class RetryTransaction(val transactionId: String) : FiscalizationQueueUiEvent

    /** Retry every failed transaction. */
    data object RetryAllFailed : FiscalizationQueueUiEvent

    /** Dismiss the current error. */
    data object DismissError : FiscalizationQueueUiEvent

    /** Dismiss the current success message. */
    data object DismissSuccess : FiscalizationQueueUiEvent

    /** Navigate back from this screen. */
    data object NavigateBack : FiscalizationQueueUiEvent

    /** Open the FDMS receipt details of a queued transaction. */
    data class NavigateToReceiptDetails(val transactionId: String) : FiscalizationQueueUiEvent

    // ── Search ─────────────────────────────────────────────────────────────

    /** Show or hide the search bar. */
    data class SearchActiveChanged(val active: Boolean) : FiscalizationQueueUiEvent

    /** User typed in the search field. */
    data class SearchQueryChanged(val query: String) : FiscalizationQueueUiEvent

    /** User submitted a search query. */
    data class SearchSubmitted(val query: String) : FiscalizationQueueUiEvent

    /** User tapped a recent search. */
    data class RecentSearchClicked(val query: String) : FiscalizationQueueUiEvent

    /** Clear the recent-searches list. */
    data object ClearRecentSearches : FiscalizationQueueUiEvent
}
