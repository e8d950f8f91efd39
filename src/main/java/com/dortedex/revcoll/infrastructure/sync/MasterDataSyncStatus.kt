package com.dortedex.revcoll.infrastructure.sync

// ===== Sync Status =====

/**
 * Sync status for master data
 */
sealed class MasterDataSyncStatus {
    /**
     * Every state except InProgress carries lastSync, and any of these fields may be null.
     */
    data class Idle(val lastSync: Long?) : MasterDataSyncStatus()
    data class InProgress(val message: String?) : MasterDataSyncStatus()
    data class Success(val lastSync: Long?) : MasterDataSyncStatus()
    data class Error(val message: String?, val lastSync: Long?) : MasterDataSyncStatus()
}
