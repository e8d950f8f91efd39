package com.dortedex.revcoll.ui.home

/**
 * Quick Sync dialog state.
 *
 * Holds the per-entity [SyncStatus] (IDLE/SYNCING/SUCCESS/ERROR) together
 * with optional error and success messages.
 */
data class QuickSyncState(
  val showQuickSync: Boolean = false,
  val configurationStatus: SyncStatus = SyncStatus.IDLE,
  val inventoryStatus: SyncStatus = SyncStatus.IDLE,
  val customersStatus: SyncStatus = SyncStatus.IDLE,
  val shiftsStatus: SyncStatus = SyncStatus.IDLE,
  val errorMessage: String? = null,
  val successMessage: String? = null
) {
  /**
   * Returns true if any entity is currently in [SyncStatus.SYNCING].
   */
  fun isSyncing(): Boolean =
    configurationStatus == SyncStatus.SYNCING ||
    inventoryStatus == SyncStatus.SYNCING ||
    customersStatus == SyncStatus.SYNCING ||
    shiftsStatus == SyncStatus.SYNCING
}
