package com.dortedex.revcoll.domain.models

/**
 * Current state of the synchronization process
 */
enum class SyncState {
    /**
     * Default state of SyncStatus, so SyncStatus.INITIAL starts here.
     */
    IDLE,           // No active sync
    SYNCING,        // Currently syncing
    SYNCED,         // Last sync completed successfully
    ERROR           // Last sync failed
}
