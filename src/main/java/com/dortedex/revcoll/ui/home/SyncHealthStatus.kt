package com.dortedex.revcoll.ui.home

/**
 * Health status categories for sync dashboard.
 */
enum class SyncHealthStatus {
  /**
   * Declaration order fixes ordinals; reordering changes any ordinal-based comparison.
   */
  UNKNOWN,
  ALL_SYNCED,
  SYNCING,
  PENDING,
  FAILED,
}
