/*
 * Holds a single verification code as a kotlinx-serializable request payload.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import kotlinx.serialization.Serializable

@Serializable
data class VerifyReceiptRequest(
    val verificationCode: String,
)
