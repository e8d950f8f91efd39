package com.dortedex.revcoll.ui.synccenter

import com.dortedex.revcoll.ui.base.UiState

/**
 * A default-constructed state has the Transactions tab selected, nothing loading, and no error or
 * success message, each held as null.
 */
data class SyncCenterUiState(
    /**
     * Selected tab
     */
    val selectedTab: SyncCenterTab = SyncCenterTab.TRANSACTIONS,
    
    /**
     * Master data sync state
     */
    val masterDataState: MasterDataSyncState = MasterDataSyncState(),
    
    /**
     * Transaction sync state
     */
    val transactionState: TransactionSyncState = TransactionSyncState(),
    
    /**
     * Loading indicator
     */
    val isLoading: Boolean = false,
    
    /**
     * Error message
     */
    val errorMessage: String? = null,
    
    /**
     * Success message
     */
    val successMessage: String? = null
) : UiState
