package com.dortedex.revcoll.domain.state

import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Application-level cart state manager providing global access to cart data across screens.
 * This singleton maintains the current cart items state.
 */
@Singleton
class CartStateManager @Inject constructor() {

    companion object {
        private const val TAG = "CartStateManager"
    }

    // Application scope for the cart state manager
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Private mutable state flow for internal updates
    private val _cartItems = MutableStateFlow<List<CartItemModel>>(emptyList())

    // Public immutable state flow for observers
    val cartItems: StateFlow<List<CartItemModel>> = _cartItems.asStateFlow()

    // Computed properties for easy access
    val cartItemCount: StateFlow<Int> = _cartItems
        .map { it.size }
        .stateIn(scope, SharingStarted.Eagerly, 0)

    /**
     * Eagerly-started flows are updated on Dispatchers.Default, so right after a change this and
     * cartItemCount may briefly lag cartItems; the synchronous getters read the source directly.
     */
    val cartTotal: StateFlow<Money> = _cartItems
        .map { items ->
            if (items.isEmpty()) {
                // An empty cart gives Money.zero() with no currency argument, the same as the
                // initial value. Otherwise the first item's currency is used.
                Money.zero()
            } else {
                val currencyCode = items.first().subtotal.currencyCode
                items.map { it.subtotal }.fold(Money.zero(currencyCode)) { acc, money -> acc + money }
            }
        }
        .stateIn(scope, SharingStarted.Eagerly, Money.zero())

    /**
     * Add an item to the cart state
     */
    fun addItem(item: CartItemModel) {
        // A new list is always assigned rather than mutated in place, because StateFlow emits only
        // when the new value is not equal to the current one.
        val currentItems = _cartItems.value.toMutableList()

        // Check if item already exists (by cartItemId)
        val existingIndex = currentItems.indexOfFirst { it.cartItemId == item.cartItemId }

        // An existing cartItemId is replaced in its current position, so order is kept.
        if (existingIndex >= 0) {
            // Item already exists, replace it
            currentItems[existingIndex] = item
        } else {
            // Add new item
            currentItems.add(item)
        }

        _cartItems.value = currentItems
    }

    /**
     * Remove an item from the cart state
     */
    fun removeItem(cartItemId: String) {
        // Removes every entry with this id. If the id is unknown, an equal list is set and
        // observers see no emission.
        val updatedItems = _cartItems.value.filter { it.cartItemId != cartItemId }
        _cartItems.value = updatedItems
    }

    /**
     * Update an item in the cart state
     */
    fun updateItem(item: CartItemModel) {
        val currentItems = _cartItems.value.toMutableList()
        val index = currentItems.indexOfFirst { it.cartItemId == item.cartItemId }

        // Unlike addItem, an unknown id is ignored and nothing is appended.
        if (index >= 0) {
            currentItems[index] = item
            _cartItems.value = currentItems
        }
    }

    /**
     * Clear all items from the cart state
     */
    fun clearCart() {
        _cartItems.value = emptyList()
    }

    /**
     * Replace all cart items with the given list
     */
    fun replaceAllItems(items: List<CartItemModel>) {
        // The list is stored as given, with no merging of duplicate cartItemIds.
        _cartItems.value = items
    }

    /**
     * Get current cart items synchronously (for immediate access)
     */
    fun getCurrentItems(): List<CartItemModel> {
        return _cartItems.value
    }

    /**
     * Check if cart is empty
     */
    fun isEmpty(): Boolean {
        return _cartItems.value.isEmpty()
    }

    /**
     * Get current item count
     */
    fun getItemCount(): Int {
        return _cartItems.value.size
    }
}
