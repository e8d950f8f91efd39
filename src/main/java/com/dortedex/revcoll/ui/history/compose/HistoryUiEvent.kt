/*
 * Defines the closed set of events the history screen can raise, each one a kind of UiEvent.
 * Events with no payload are data objects, so every use is the same single instance, while events
 * that carry an id, query, filter choice or field value are data classes compared by that value.
 * Because the interface is sealed, a `when` over HistoryUiEvent without an else branch must list
 * every event, so adding one here makes such handlers fail to compile until they cover it.
 */
package com.dortedex.revcoll.ui.history.compose

import com.dortedex.revcoll.ui.base.UiEvent
import com.dortedex.revcoll.utils.enums.SyncStatus
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

/**
 * Sealed interface for History Screen UI Events
 */
sealed interface HistoryUiEvent : UiEvent {

    // Navigation Events
    data class NavigateToTransactionDetails(val transactionId: Long) : HistoryUiEvent
    data object NavigateBack : HistoryUiEvent

    // List Events
    data object Refresh : HistoryUiEvent
    data object LoadMore : HistoryUiEvent
    /**
     * Carries the same Long id as NavigateToTransactionDetails, but as a separate type, so a
     * handler can treat a list click differently from a direct navigation request.
     */
    data class TransactionClicked(val transactionId: Long) : HistoryUiEvent

    // Search Events
    data class SearchQueryChanged(val query: String) : HistoryUiEvent
    /**
     * Keeps the query in its own payload rather than reading it from an earlier
     * SearchQueryChanged.
     */
    data class SearchSubmitted(val query: String) : HistoryUiEvent
    data object ClearSearch : HistoryUiEvent
    data class SearchActiveChanged(val active: Boolean) : HistoryUiEvent
    data class RecentSearchClicked(val query: String) : HistoryUiEvent
    data object ClearRecentSearches : HistoryUiEvent

    // Filter Events
    data object ShowFilters : HistoryUiEvent
    data object DismissFilters : HistoryUiEvent
    data object ApplyFilters : HistoryUiEvent
    data object ResetFilters : HistoryUiEvent

    // Quick Filter Events
    data class FdmsQuickFilterChanged(val filter: FdmsQuickFilter) : HistoryUiEvent
    data class DateRangeQuickFilterChanged(val filter: DateRangeQuickFilter) : HistoryUiEvent
    data class TypeQuickFilterChanged(val filter: TransactionTypeQuickFilter) : HistoryUiEvent

    // Filter Sheet Events
    data object ShowFdmsFilterSheet : HistoryUiEvent
    data object DismissFdmsFilterSheet : HistoryUiEvent
    data object ShowDateRangeFilterSheet : HistoryUiEvent
    data object DismissDateRangeFilterSheet : HistoryUiEvent
    data object ShowTypeFilterSheet : HistoryUiEvent
    data object DismissTypeFilterSheet : HistoryUiEvent

    // Individual Filter Field Events
    data class DateFromChanged(val date: Long?) : HistoryUiEvent
    data class DateToChanged(val date: Long?) : HistoryUiEvent
    data class TransactionTypeChanged(val type: TransactionType?) : HistoryUiEvent
    data class TransactionStatusChanged(val status: TransactionStatus?) : HistoryUiEvent
    data class SyncStatusChanged(val syncStatus: SyncStatus?) : HistoryUiEvent
    /**
     * Sends a single method or status rather than a set, so the handler decides whether it is
     * added or removed.
     */
    data class PaymentMethodToggled(val method: String) : HistoryUiEvent
    data class FiscalStatusToggled(val status: FiscalStatus) : HistoryUiEvent
    /**
     * The minimum and maximum arrive as separate events, so each bound can change on its own.
     */
    data class AmountMinChanged(val amount: Double?) : HistoryUiEvent
    data class AmountMaxChanged(val amount: Double?) : HistoryUiEvent

    // Tab Events
    data class TabSelected(val tab: HistoryTab) : HistoryUiEvent

    // Selection Events
    data object ClearSelectedTransaction : HistoryUiEvent
}
