package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import kotlinx.serialization.Serializable

/**
 * Request envelope for receipt submission.
 *
 * The request body is structured with a single receipt property.
 *
 * Example:
 * {
 *   "receipt": { ... }
 * }
 */
@Serializable
data class SubmitReceiptRequest(

    /**
     * The receipt to submit for fiscalisation.
     */
    val receipt: Receipt
)
