/*
 * Carries a verification outcome; receiptId and message may each be null.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

data class ReceiptVerificationResponse(
    val isValid: Boolean,
    val receiptId: String?,
    val message: String?
)
