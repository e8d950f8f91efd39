/*
 * Holds the Products screen's state as one immutable value, covering the product list, loading and
 * refresh flags, an error id, search input and results, the tax filter, a cart summary, sheet and
 * dialog visibility, and the add-to-cart form. Every field has a default, so the empty constructor
 * gives a starting state.
 */
package com.dortedex.revcoll.ui.products

import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.base.UiState

/**
 * State for Products screen.
 */
data class ProductsUiState(
    val products: List<ProductWithDetails> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: Int? = null,
    val searchActive: Boolean = false,
    val searchQuery: String = "",
    val searchResults: List<ProductWithDetails> = emptyList(),
    val recentSearches: List<String> = emptyList(),
    val isSearching: Boolean = false,
    val selectedTaxFilter: ProductTaxFilter = ProductTaxFilter.ALL,
    val showTaxFilterSheet: Boolean = false,
    val cartItemCount: Int = 0,
    val cartTotal: Money = Money.Companion.zero(),
    val cartCurrencySymbol: String = "$",
    val selectedProduct: ProductWithDetails? = null,
    val showAddToCartSheet: Boolean = false,
    val showShiftRequiredDialog: Boolean = false,
    val showExitConfirmationDialog: Boolean = false,
    val addToCartState: AddToCartFormState = AddToCartFormState()
) : UiState {
    /**
     * Returns null while the filter is ALL, so no label is shown for the unfiltered case; any
     * other filter gives its displayName.
     */
    fun getTaxFilterDisplayValue(): String? =
        if (selectedTaxFilter == ProductTaxFilter.ALL) null else selectedTaxFilter.displayName
}
