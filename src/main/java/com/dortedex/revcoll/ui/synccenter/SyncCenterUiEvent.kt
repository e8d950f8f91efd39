package com.dortedex.revcoll.ui.synccenter

import com.dortedex.revcoll.ui.base.UiEvent

/**
 * Sealed, so an exhaustive when over these events must be updated whenever one is added. The
 * SyncEntity class below shares its name with the entity type it carries, so the payload type is
 * written fully qualified; a plain name there would refer to the event itself.
 */
sealed interface SyncCenterUiEvent : UiEvent {
    /**
     * Tab selected.
     */
    data class TabSelected(val tab: SyncCenterTab) : SyncCenterUiEvent
    
    /**
     * Refresh all data.
     */
    data object Refresh : SyncCenterUiEvent
    
    // Master Data Events
    /**
     * Sync a specific entity.
     */
    data class SyncEntity(val entity: com.dortedex.revcoll.ui.home.SyncEntity) : SyncCenterUiEvent
    
    /**
     * Sync all master data.
     */
    data object SyncAllMasterData : SyncCenterUiEvent
    
    // Transaction Events
    /**
     * Filter selected.
     */
    data class FilterSelected(val filter: TransactionFilter) : SyncCenterUiEvent
    
    /**
     * View transaction details.
     */
    data class ViewTransactionDetails(val transactionId: Long) : SyncCenterUiEvent
    
    /**
     * Retry transaction sync.
     */
    data class RetryTransaction(val transactionId: Long) : SyncCenterUiEvent
    
    /**
     * Retry all failed transactions.
     */
    data object RetryFailedTransactions : SyncCenterUiEvent
    
    /**
     * Sync all transactions.
     */
    data object SyncAllTransactions : SyncCenterUiEvent

    /**
     * Retry stranded transactions.
     */
    data object RetryStrandedTransactions : SyncCenterUiEvent
    
    // Navigation Events
    /**
     * Navigate back.
     */
    data object NavigateBack : SyncCenterUiEvent
    
    /**
     * Dismiss error message.
     */
    data object DismissError : SyncCenterUiEvent
    
    /**
     * Dismiss success message.
     */
    data object DismissSuccess : SyncCenterUiEvent
}
