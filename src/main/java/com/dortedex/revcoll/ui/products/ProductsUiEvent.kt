/*
 * Defines the closed set of actions the products screen can report, as a sealed interface
 * extending UiEvent. A `when` over ProductsUiEvent can therefore be exhaustive without an else
 * branch.
 */
package com.dortedex.revcoll.ui.products

import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.ui.base.UiEvent

sealed interface ProductsUiEvent : UiEvent {
    /**
     * Payload-free events are data objects, so each is a single instance with a readable toString.
     */
    data object RefreshProducts : ProductsUiEvent
    data class SearchQueryChanged(val query: String) : ProductsUiEvent
    data class SearchSubmitted(val query: String) : ProductsUiEvent
    data class SearchActiveChanged(val active: Boolean) : ProductsUiEvent
    data object ClearSearch : ProductsUiEvent
    data class RecentSearchClicked(val query: String) : ProductsUiEvent
    data object ClearRecentSearches : ProductsUiEvent
    data class TaxFilterChanged(val filter: ProductTaxFilter) : ProductsUiEvent
    data object ShowTaxFilterSheet : ProductsUiEvent
    data object DismissTaxFilterSheet : ProductsUiEvent
    data class ProductClicked(val product: ProductWithDetails) : ProductsUiEvent
    /**
     * Quantity stays as raw text here and is keyed by uomId. Parsing and validating it is left to
     * whoever handles the event.
     */
    data class UomQuantityChanged(val uomId: Long, val quantity: String) : ProductsUiEvent
    /**
     * Carries only the uomId, so the step size is not part of the event.
     */
    data class UomQuantityIncreased(val uomId: Long) : ProductsUiEvent
    data class UomQuantityDecreased(val uomId: Long) : ProductsUiEvent
    /**
     * Price also arrives as unparsed text.
     */
    data class ManualPriceChanged(val price: String) : ProductsUiEvent
    data object AddToCartClicked : ProductsUiEvent
    data object DismissAddToCart : ProductsUiEvent
    data object ViewCartClicked : ProductsUiEvent
    data object NavigateToCart : ProductsUiEvent
    data object BackPressed : ProductsUiEvent
    data object ConfirmExit : ProductsUiEvent
    data object DismissExitDialog : ProductsUiEvent
    data object StartShiftClicked : ProductsUiEvent
    data object DismissShiftRequiredDialog : ProductsUiEvent
    data object NavigateBack : ProductsUiEvent
}
