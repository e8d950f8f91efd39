package com.dortedex.revcoll.data.database.entities

/**
 * Helper class to map summary results
 */
data class PaymentMethodSummary(
    val paymentMethod: String?,
    val currencyCode: String,
    val paymentMethodAmount: Long
)
