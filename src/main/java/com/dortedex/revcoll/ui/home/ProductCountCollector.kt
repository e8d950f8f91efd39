package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Terminal collector for [HomeViewModel.observeProductCount].
 * Updates `productCount` and `hasProducts` from the emitted count.
 */
internal class ProductCountCollector(
  private val viewModel: HomeViewModel,
) : FlowCollector<Int> {

  /**
   * update may rerun this lambda when another writer races, so it must stay a pure copy; counts of
   * zero or below mean no products.
   */
  override suspend fun emit(count: Int) {
    viewModel._uiState.update { currentState ->
      currentState.copy(
        hasProducts = count > 0,
        productCount = count,
      )
    }
  }
}
