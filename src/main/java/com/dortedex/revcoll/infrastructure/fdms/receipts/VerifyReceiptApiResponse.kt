package com.dortedex.revcoll.infrastructure.fdms.receipts

import kotlinx.serialization.Serializable

/**
 * Verification response.
 */
@Serializable
data class VerifyReceiptApiResponse(
    val isValid: Boolean,
    val receiptId: String? = null,
    val message: String? = null
)
