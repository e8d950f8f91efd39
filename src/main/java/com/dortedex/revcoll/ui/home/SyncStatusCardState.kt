/*
 * Immutable master-data sync status for a home card, whose defaults describe a loading state with
 * nothing synced yet.
 */
package com.dortedex.revcoll.ui.home

data class SyncStatusCardState(
    val isMasterDataSynced: Boolean = false,
    val lastMasterSyncTime: Long? = null,
    val isMasterSyncing: Boolean = false,
    val masterError: String? = null,
    val isLoading: Boolean = true
)
