package com.dortedex.revcoll.ui.fdms.history

import com.dortedex.revcoll.ui.base.UiEvent

/**
 * User events for Fiscal Day History screen
 */
sealed interface FiscalDayHistoryUiEvent : UiEvent {
    /**
     * Refresh fiscal day history
     */
    data object Refresh : FiscalDayHistoryUiEvent
    
    /**
     * Select a fiscal day to view details
     */
    data class SelectFiscalDay(val fiscalDayNumber: Int) : FiscalDayHistoryUiEvent
    
    /**
     * Clear selected fiscal day
     */
    data object ClearSelection : FiscalDayHistoryUiEvent
    
    /**
     * View details of a specific fiscal day
     */
    data class ViewFiscalDayDetails(val fiscalDayNumber: Int) : FiscalDayHistoryUiEvent
    
    /**
     * Navigate back
     */
    data object NavigateBack : FiscalDayHistoryUiEvent
}
