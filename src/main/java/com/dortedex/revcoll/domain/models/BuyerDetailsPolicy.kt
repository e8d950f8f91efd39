package com.dortedex.revcoll.domain.models

/**
 * Shows buyer details whenever an account is linked; otherwise it shows them only when the payment
 * method name contains one of these keywords.
 */
object BuyerDetailsPolicy {
    private val PAYMENT_METHODS_REQUIRING_BUYER_DETAILS = setOf(
        "eft",
        "account",
        "credit",
        "bank",
        "transfer",
        "cheque",
        "check"
    )

    fun shouldShowBuyerDetails(hasAccount: Boolean, paymentMethodName: String?): Boolean {
        if (hasAccount) return true

        if (!paymentMethodName.isNullOrBlank()) {
            // Matching is a case-insensitive substring test, so "Bank Transfer" matches on "bank".
            val normalized = paymentMethodName.lowercase()
            if (PAYMENT_METHODS_REQUIRING_BUYER_DETAILS.any { normalized.contains(it) }) {
                return true
            }
        }

        return false
    }
}
