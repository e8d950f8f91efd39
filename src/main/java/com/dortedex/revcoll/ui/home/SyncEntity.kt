package com.dortedex.revcoll.ui.home

/**
 * Entity types that can be synced.
 */
enum class SyncEntity {
  CONFIGURATION,
  INVENTORY,
  CUSTOMERS,
  SHIFTS,

  /**
   * QuickSyncState has no status field for this entity.
   */
  TRANSACTIONS
}
