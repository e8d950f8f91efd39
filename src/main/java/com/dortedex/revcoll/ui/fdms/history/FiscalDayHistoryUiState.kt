/*
 * Holds the fiscal day history screen state: the list with its loading, refresh and error flags,
 * plus the selected day. The derived flags are recomputed from these fields on each read.
 */
package com.dortedex.revcoll.ui.fdms.history

import com.dortedex.revcoll.ui.base.UiState
import com.dortedex.revcoll.ui.fdms.FiscalDay

/**
 * UI state for Fiscal Day History screen
 */
data class FiscalDayHistoryUiState(
    val fiscalDayHistory: List<FiscalDay> = emptyList(),
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    
    // Selection and details
    val selectedFiscalDayNumber: Int? = null,
    val selectedFiscalDayDetails: FiscalDay? = null,
    val isLoadingDetails: Boolean = false
) : UiState {
    /**
     * Default isLoading is true, so a new state is not empty until loading finishes with no days.
     */
    val isEmpty: Boolean
        get() = fiscalDayHistory.isEmpty() && !isLoading
    
    /**
     * Depends only on the number, not on whether details have loaded.
     */
    val hasSelection: Boolean
        get() = selectedFiscalDayNumber != null
    
    companion object {
        fun initial() = FiscalDayHistoryUiState()
    }
}
