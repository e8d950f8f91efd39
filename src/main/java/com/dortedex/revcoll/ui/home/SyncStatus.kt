/*
 * Per-entity sync progress states; QuickSyncState defaults to IDLE and treats SYNCING as busy.
 */
package com.dortedex.revcoll.ui.home

enum class SyncStatus {
  IDLE,

  SYNCING,

  SUCCESS,

  ERROR
}
