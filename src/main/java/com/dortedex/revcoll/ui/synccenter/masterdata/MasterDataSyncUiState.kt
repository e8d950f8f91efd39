/*
 * Holds one immutable snapshot of the master data sync screen, with a status for each of four
 * entities, an overall sync flag, the last sync time and messages.
 */
package com.dortedex.revcoll.ui.synccenter.masterdata

import com.dortedex.revcoll.ui.base.UiState
import com.dortedex.revcoll.ui.home.SyncStatus

/**
 * Master Data Sync UI State
 */
data class MasterDataSyncUiState(
    val configurationStatus: SyncStatus = SyncStatus.IDLE,
    val inventoryStatus: SyncStatus = SyncStatus.IDLE,
    val customersStatus: SyncStatus = SyncStatus.IDLE,
    val shiftsStatus: SyncStatus = SyncStatus.IDLE,

    val isSyncingAll: Boolean = false,
    val lastSyncTime: Long? = null,
    val isLoading: Boolean = false,
    val successMessage: String? = null,
    val errorMessage: String? = null
) : UiState {
    /**
     * True when any of the four entity statuses is SYNCING or isSyncingAll is set.
     */
    fun isAnySyncing(): Boolean {
        return configurationStatus == SyncStatus.SYNCING ||
                inventoryStatus == SyncStatus.SYNCING ||
                customersStatus == SyncStatus.SYNCING ||
                shiftsStatus == SyncStatus.SYNCING ||
                isSyncingAll
    }

    fun getLastConfigSync(): Long? = null
    fun getLastInventorySync(): Long? = null
    fun getLastCustomerSync(): Long? = null

    companion object {
        /**
         * Returns a state with every default: each status IDLE, both flags false, and the time and
         * messages null.
         */
        fun initial(): MasterDataSyncUiState {
            return MasterDataSyncUiState()
        }
    }
}
