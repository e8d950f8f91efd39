package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps [uiState] to [hasProducts] state for sync status card.
 */
internal class SyncCardStateMapFlow(
  private val flow: Flow<HomeUiState>,
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each collect call starts a fresh collection of the upstream flow.
    flow.collect(SyncCardStateMapCollector(collector))
  }
}
