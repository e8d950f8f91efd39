package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.serialization.ZimraInstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response from receipt submission.
 */
@Serializable
data class SubmitReceiptResponse(
    /**
     * Operation identifier.
     */
    @SerialName("operationID")
    val operationId: String,

    /**
     * FDMS-assigned receipt identifier.
     */
    @SerialName("receiptID")
    val receiptId: Long,

    /**
     * FDMS server date/time of the receipt.
     */
    @Serializable(with = ZimraInstantSerializer::class)
    val serverDate: Instant,

    /**
     * FDMS-generated receipt signature.
     */
    @SerialName("receiptServerSignature")
    val serverSignature: ServerSignatureData,

    /**
     * Validation errors, or null if none were returned.
     */
    val validationErrors: List<ValidationError>? = null
)
