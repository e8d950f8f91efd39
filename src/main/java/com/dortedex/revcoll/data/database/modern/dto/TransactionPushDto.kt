/*
 * Holds a transaction header with its line items and payments for upload and decides whether it is
 * fit to send. isValid checks the header fields, then requires non-empty line item and payment
 * lists whose entries each pass their own isValid, and ends with validateTotals, which compares
 * the payment sum with netAmount. fromTransactionData passes each argument straight to the
 * constructor.
 */
package com.dortedex.revcoll.data.database.modern.dto

import java.util.Date
import java.util.UUID

/**
 * Data Transfer Object for Transaction (Header) upload to SQL Server via API
 */
data class TransactionPushDto(
    val transactionId: UUID,
    val transactionNumber: String,
    val customerId: Long?,
    val userId: Long,
    val shiftId: UUID,
    val transactionDate: Date,
    val totalAmount: Double,
    val taxAmount: Double,
    val discountAmount: Double,
    val netAmount: Double,
    val transactionType: String,
    val transactionStatus: String,
    val notes: String?,
    val receiptNumber: String?,
    val locationLatitude: Double?,
    val locationLongitude: Double?,
    val lineItems: List<LineItemPushDto>,
    val payments: List<PaymentPushDto>
) {
    /**
     * Validates that essential fields are present and valid
     */
    fun isValid(): Boolean {
        // The checks short-circuit left to right, so validateTotals runs only after both lists are
        // non-empty and every entry is valid. Zero amounts pass, negatives fail, and the nullable
        // fields are not checked.
        return transactionNumber.isNotBlank() &&
               userId > 0 &&
               totalAmount >= 0 &&
               taxAmount >= 0 &&
               discountAmount >= 0 &&
               netAmount >= 0 &&
               transactionType.isNotBlank() &&
               transactionStatus.isNotBlank() &&
               lineItems.isNotEmpty() &&
               lineItems.all { it.isValid() } &&
               payments.isNotEmpty() &&
               payments.all { it.isValid() } &&
               validateTotals()
    }

    /**
     * Validates that payment totals match transaction net amount
     */
    private fun validateTotals(): Boolean {
        // Summing doubles can leave rounding residue, which is why the next line uses a tolerance
        // instead of exact equality.
        val totalPayments = payments.sumOf { it.amount }
        // The difference must be strictly below 0.01: payments of 99.995 against a netAmount of
        // 100.00 pass, while 99.98 fails.
        return Math.abs(totalPayments - netAmount) < 0.01 // Tolerance of 0.01
    }

    companion object {
        /**
         * Factory method for creating DTO from transaction with line items and payments
         */
        fun fromTransactionData(
            transactionId: UUID,
            transactionNumber: String,
            customerId: Long?,
            userId: Long,
            shiftId: UUID,
            transactionDate: Date,
            totalAmount: Double,
            taxAmount: Double,
            discountAmount: Double,
            netAmount: Double,
            transactionType: String,
            transactionStatus: String,
            notes: String?,
            receiptNumber: String?,
            locationLatitude: Double?,
            locationLongitude: Double?,
            lineItems: List<LineItemPushDto>,
            payments: List<PaymentPushDto>
        ): TransactionPushDto {
            // Named arguments tie each value to its field, so the four Double amounts cannot be
            // silently swapped if the constructor's parameter order changes.
            return TransactionPushDto(
                transactionId = transactionId,
                transactionNumber = transactionNumber,
                customerId = customerId,
                userId = userId,
                shiftId = shiftId,
                transactionDate = transactionDate,
                totalAmount = totalAmount,
                taxAmount = taxAmount,
                discountAmount = discountAmount,
                netAmount = netAmount,
                transactionType = transactionType,
                transactionStatus = transactionStatus,
                notes = notes,
                receiptNumber = receiptNumber,
                locationLatitude = locationLatitude,
                locationLongitude = locationLongitude,
                lineItems = lineItems,
                payments = payments
            )
        }
    }

    /**
     * Gets total calculated from line items
     */
    fun getLineItemsTotal(): Double {
        // An empty list gives 0.0, and isValid never compares this sum with totalAmount.
        return lineItems.sumOf { it.totalAmount }
    }

}
