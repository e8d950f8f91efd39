/*
 * Collects ProductsUiEvent values from a flow and acts on the ones that need navigation, moving to
 * checkout or popping the back stack.
 */
package com.dortedex.revcoll.ui.products

import androidx.navigation.NavHostController

import com.dortedex.revcoll.ui.navigation.navigateToCheckout

import kotlinx.coroutines.flow.FlowCollector

class ProductsEventCollector(
    private val navController: NavHostController,
) : FlowCollector<ProductsUiEvent> {
    override suspend fun emit(value: ProductsUiEvent) {
        when (value) {
            ProductsUiEvent.NavigateToCart -> navController.navigateToCheckout()
            ProductsUiEvent.NavigateBack -> navController.popBackStack()
            else -> {}
        }
    }
}
