/*
 * Collects cart item lists. Each emission replaces cartItems, clears isCartLoading and then
 * recomputes the totals.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.CartItemModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Stores the observed cart items, ends loading and recalculates totals.
 */
private class LoadCartItemsUseCaseCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<List<CartItemModel>> {
    override suspend fun emit(value: List<CartItemModel>) {
        viewModel._uiState.update { it.copy(cartItems = value, isCartLoading = false) }
        // This is called after the update, so the new items are already in _uiState when totals
        // are computed.
        viewModel.calculateTotals()
    }
}
