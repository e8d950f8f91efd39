package com.dortedex.revcoll.ui.transactions.cart

/**
 * Data validation state of the cart.
 */
data class CartState(
    val cartError: Int? = null,
    val isDataValid: Boolean = false
) {
    /**
     * Any error given here always marks the cart invalid.
     */
    constructor(cartError: Int?) : this(cartError, false)

    /**
     * No error is recorded with this flag.
     */
    constructor(isDataValid: Boolean) : this(null, isDataValid)
}
