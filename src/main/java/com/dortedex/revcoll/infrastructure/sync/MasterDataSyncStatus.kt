package com.dortedex.revcoll.infrastructure.sync

// ===== Sync Status =====

/**
 * Sync status for master data
 */
sealed class MasterDataSyncStatus {
    /**
     * Every state except InProgress carries lastSyncTime, and any of these fields may be null.
     */
    data class Idle(val lastSyncTime: Long?) : MasterDataSyncStatus()
    data class InProgress(val progress: String?) : MasterDataSyncStatus()
    data class Success(val lastSyncTime: Long?) : MasterDataSyncStatus()
    data class Error(val error: String?, val lastSyncTime: Long?) : MasterDataSyncStatus()
}
