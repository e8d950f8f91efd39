/*
 * Applies each emitted sort-order name to the UI state and then re-sorts the accounts.
 */
package com.dortedex.revcoll.ui.accounts

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SortOrderCollector(
    private val viewModel: AccountsViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // The name must match a constant exactly, so an unknown or differently cased name falls
        // back to ACCOUNT_NUMBER.
        val sortOrder =
            AccountSortOrder.entries.find { order ->
                order.name == value
            } ?: AccountSortOrder.ACCOUNT_NUMBER
        viewModel._uiState.update { it.copy(selectedSortOrder = sortOrder) }
        // The new order is stored first, so a sort that reads it from state gets the new value.
        viewModel.applySortToAccounts()
    }
}
