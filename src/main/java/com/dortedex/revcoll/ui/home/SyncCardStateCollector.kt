/*
 * Applies each emitted hasProducts flag to the sync status card in the view model's UI state,
 * setting it as the master-data-synced flag, clearing the loading flag and logging the value.
 */
package com.dortedex.revcoll.ui.home

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Terminal collector that propagates [hasProducts] value from
 * [HomeViewModel.observeSyncCardState] into [syncStatusCardState].
 */
internal class SyncCardStateCollector(
  private val viewModel: HomeViewModel,
) : FlowCollector<Boolean> {

  override suspend fun emit(hasProducts: Boolean) {
    // The atomic update keeps concurrent changes to other state fields from being lost.
    viewModel._uiState.update { currentState ->
      currentState.copy(
        syncStatusCardState = currentState.syncStatusCardState.copy(
          isMasterDataSynced = hasProducts,
          // Update lastMasterSyncTime when products become available
          lastMasterSyncTime = if (hasProducts && currentState.syncStatusCardState.lastMasterSyncTime == null) {
            // Stamped only on the first true emission; later emissions, including false, keep any
            // existing time.
            System.currentTimeMillis()
          } else {
            currentState.syncStatusCardState.lastMasterSyncTime
          },
          isLoading = false,
        ),
      )
    }
    Log.d("HomeViewModel", "observeSyncCardState() - Updated: hasProducts=$hasProducts")
  }
}
