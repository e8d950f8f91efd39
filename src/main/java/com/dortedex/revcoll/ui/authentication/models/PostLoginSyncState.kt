package com.dortedex.revcoll.ui.authentication.models

/**
 * Represents the state of post-login data synchronization.
 */
sealed class PostLoginSyncState {

    /** Initial state - no sync has started yet. */
    object Idle : PostLoginSyncState()

    /** Sync is actively running. [message] describes what is currently being downloaded. */
    data class Syncing(val message: String) : PostLoginSyncState()

    /** Sync is running for [entity], with page and item progress. */
    data class SyncingWithProgress(
        val entity: String,
        val currentPage: Int,
        val totalPages: Int?,
        val itemsProcessed: Int,
        val totalItems: Int?
    ) : PostLoginSyncState()

    /**
     * All data downloaded successfully.
     * [syncedEntities] lists the entity names that were fetched during this sync session.
     */
    data class Success(val syncedEntities: List<String>) : PostLoginSyncState()

    /**
     * Some entities succeeded, others failed.
     */
    data class PartialSuccess(
        val syncedEntities: List<String>,
        val failedEntities: List<String>
    ) : PostLoginSyncState()

    /**
     * Data sync failed. [isRetryable] tells whether the sync may be retried.
     */
    data class Error(
        val message: String,
        val isRetryable: Boolean
    ) : PostLoginSyncState()
}
