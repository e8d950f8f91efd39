/*
 * Validation state for the checkout form: per-field error codes plus a flag saying the data is
 * valid.
 */
package com.dortedex.revcoll.ui.transactions.checkout

data class CheckoutState(
    val paymentDetailsError: Int? = null,
    val accountDetailsError: Int? = null,
    val isDataValid: Boolean = false,
) {
    /**
     * Reporting any error always marks the data invalid.
     */
    constructor(paymentDetailsError: Int?, accountDetailsError: Int?):this(
        paymentDetailsError = paymentDetailsError,
        accountDetailsError = accountDetailsError,
        isDataValid = false,
    )

    /**
     * Clears both errors, so only the flag is carried.
     */
    constructor(isDataValid: Boolean):this(
        paymentDetailsError = null,
        accountDetailsError = null,
        isDataValid = isDataValid,
    )
}
