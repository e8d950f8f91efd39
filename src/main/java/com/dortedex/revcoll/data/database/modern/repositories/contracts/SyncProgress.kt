package com.dortedex.revcoll.data.database.modern.repositories.contracts

/**
 * Sync progress data class for tracking pagination during multi-page syncs
 */
data class SyncProgress(
    val currentPage: Int,
    val totalPages: Int?,
    val itemsProcessed: Int,
    val totalItems: Int?
)
