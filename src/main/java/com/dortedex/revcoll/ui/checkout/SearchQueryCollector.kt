/*
 * Forwards every emitted search string, unchanged, to CheckoutViewModel.filterAccounts, so
 * filtering runs again for each query.
 */
package com.dortedex.revcoll.ui.checkout

import kotlinx.coroutines.flow.FlowCollector

internal class SearchQueryCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.filterAccounts(value)
    }
}
