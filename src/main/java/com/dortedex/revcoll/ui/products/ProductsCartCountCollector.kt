/*
 * Receives each pair of cart item count and cart total and writes both, with a display symbol,
 * into the view model's shared UI state.
 */
package com.dortedex.revcoll.ui.products

import com.dortedex.revcoll.domain.models.Money
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects cart count and updates UI state.
 */
internal class ProductsCartCountCollector(
    private val viewModel: ProductsViewModel
) : FlowCollector<Pair<Int, Money>> {
    override suspend fun emit(pair: Pair<Int, Money>) {
        val (count, total) = pair
        // Only USD becomes "$"; any other code, such as "EUR", is shown as the code itself.
        val currencyCode = if (total.currencyCode == "USD") "$" else total.currencyCode
        viewModel._uiState.update {
            it.copy(
                cartItemCount = count,
                cartTotal = total,
                cartCurrencySymbol = currencyCode
            )
        }
    }
}
