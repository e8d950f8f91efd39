package com.dortedex.revcoll.data.database.modern.dto

import java.util.UUID

/**
 * Data Transfer Object for Payment push operations to modern database.
 */
data class PaymentPushDto(
    val paymentId: UUID,
    val transactionId: UUID,
    val paymentMethod: String,
    val amount: Double,
    val currencyId: Long,
    val exchangeRate: Double,
    val reference: String?,
    val bankId: Long?,
    val notes: String?
) {
    /**
     * Validates the Payment DTO for push operation.
     */
    fun isValid(): Boolean {
        // currencyId 0 is rejected.
        return paymentMethod.isNotBlank() &&
            amount > 0.0 &&
            currencyId > 0 &&
            exchangeRate > 0.0
    }
    
    /**
     * Calculates amount in base currency.
     */
    fun getBaseCurrencyAmount(): Double {
        // Computed without calling isValid, e.g. 100.0 at rate 1.5 gives 150.0.
        return amount * exchangeRate
    }
}
