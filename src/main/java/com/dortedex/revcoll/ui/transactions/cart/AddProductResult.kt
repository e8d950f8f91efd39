package com.dortedex.revcoll.ui.transactions.cart

import com.dortedex.revcoll.domain.models.CartItemModel

/**
 * Add product result: success (added cart item) or error.
 */
class AddProductResult {
    var success: CartItemModel? = null
        private set
    var error: Int? = null
        private set

    /**
     * Each constructor sets one field; the other stays null.
     */
    constructor(success: CartItemModel?) {
        this.success = success
    }

    constructor(error: Int?) {
        this.error = error
    }
}
