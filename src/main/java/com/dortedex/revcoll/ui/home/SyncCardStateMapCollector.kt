package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping collector for [HomeViewModel.observeSyncCardState] — extracts
 * `hasProducts` from [HomeUiState] and forwards to the downstream collector.
 */
internal class SyncCardStateMapCollector(
  private val collector: FlowCollector<Boolean>,
) : FlowCollector<HomeUiState> {

  override suspend fun emit(value: HomeUiState) {
    // Every upstream state is forwarded, so repeated hasProducts values reach the collector
    // unfiltered.
    collector.emit(value.hasProducts)
  }
}
