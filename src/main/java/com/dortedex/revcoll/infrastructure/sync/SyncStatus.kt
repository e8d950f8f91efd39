package com.dortedex.revcoll.infrastructure.sync

/**
 * Sealed class representing the current sync status
 */
sealed class SyncStatus {
    /**
     * Sync is in progress
     */
    data class Syncing(
        val message: String,
        val entity: SyncEntity? = null,
        val progress: Int? = null
    ) : SyncStatus()
    
    /**
     * Sync completed successfully
     */
    data class Success(
        val message: String,
        val syncedEntities: List<SyncEntity> = emptyList(),
        val duration: Long? = null
    ) : SyncStatus()
    
    /**
     * Sync failed with error
     */
    data class Error(
        val error: Throwable,
        val message: String = SyncErrorMapper.getUserFriendlyMessage(error),
        val failedEntity: SyncEntity? = null,
        val isRetryable: Boolean = SyncErrorMapper.isRetryable(error),
        val suggestedAction: String? = SyncErrorMapper.getSuggestedAction(error)
    ) : SyncStatus()
    
    /**
     * Sync is idle
     */
    object Idle : SyncStatus()
}
