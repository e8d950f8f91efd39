/*
 * Holds either cart items or an error code. When built with an error, success stays an empty list
 * rather than null.
 */
package com.dortedex.revcoll.ui.transactions.cart

import com.dortedex.revcoll.domain.models.CartItemModel

/**
 * Cart result: success (cart items) or error.
 */
class CartResult {
    var success: List<CartItemModel> = ArrayList()
        private set
    var error: Int? = null
        private set

    constructor(success: List<CartItemModel>) {
        this.success = success
    }

    constructor(error: Int?) {
        this.error = error
    }
}
