/*
 * Holds error codes for each field and the overall validity of the add product form. The secondary
 * constructors build either an invalid error state or an error-free state with the given validity.
 */
package com.dortedex.revcoll.ui.transactions.cart

/**
 * Data validation state of the add product form.
 */
data class AddProductFormState(
    val priceError: Int? = null,
    val quantity1Error: Int? = null,
    val quantity2Error: Int? = null,
    val isDataValid: Boolean = false
) {
    constructor(priceError: Int?, quantityOneError: Int?, quantityTwoError: Int?) :
        this(priceError, quantityOneError, quantityTwoError, false)

    constructor(isDataValid: Boolean) : this(null, null, null, isDataValid)
}
