package com.dortedex.revcoll.ui.synccenter

import com.dortedex.revcoll.ui.home.SyncStatus

/**
 * State model for master data synchronization.
 * Tracks individual sync status for each master data type.
 *
 * @see com.dortedex.revcoll.ui.home.SyncStatus for status values
 */
data class MasterDataSyncState(
    val configurationStatus: SyncStatus = SyncStatus.IDLE,
    val inventoryStatus: SyncStatus = SyncStatus.IDLE,
    val customersStatus: SyncStatus = SyncStatus.IDLE,
    val shiftsStatus: SyncStatus = SyncStatus.IDLE,
    val isSyncing: Boolean = false,
    val lastSyncTime: Long? = null,
    val successMessage: String? = null,
    val errorMessage: String? = null
) {
    /**
     * Returns true if any master data type is currently syncing.
     */
    val isAnySyncing: Boolean
        get() = configurationStatus == SyncStatus.SYNCING ||
                inventoryStatus == SyncStatus.SYNCING ||
                customersStatus == SyncStatus.SYNCING ||
                shiftsStatus == SyncStatus.SYNCING
}
