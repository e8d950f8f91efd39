package com.dortedex.revcoll.data.database.modern.dto

import java.util.UUID

/**
 * Data Transfer Object for LineItem push operations to modern database.
 */
data class LineItemPushDto(
    val lineItemId: UUID,
    val transactionId: UUID,
    val productId: UUID,
    val quantity: Double,
    val unitPrice: Double,
    val totalAmount: Double,
    val discountAmount: Double,
    val taxAmount: Double,
    val notes: String?
) {
    /**
     * Validates the LineItem DTO for push operation.
     */
    fun isValid(): Boolean {
        // Zero quantity is rejected, but zero price or amounts pass.
        return quantity > 0.0 &&
            unitPrice >= 0.0 &&
            totalAmount >= 0.0 &&
            discountAmount >= 0.0 &&
            taxAmount >= 0.0 &&
            validateAmounts()
    }
    
    /**
     * Validates that line item amounts make sense.
     */
    private fun validateAmounts(): Boolean {
        // Expected total is gross minus discount plus tax, e.g. 2 × 10.0 − 1.0 + 0.5 = 19.5.
        val calculatedTotal = (quantity * unitPrice) - discountAmount + taxAmount
        val tolerance = 0.01 // Allow small rounding differences
        
        // Strict comparison, so totalAmount must lie within 0.01 of the expected figure.
        return kotlin.math.abs(calculatedTotal - totalAmount) < tolerance
    }
}
