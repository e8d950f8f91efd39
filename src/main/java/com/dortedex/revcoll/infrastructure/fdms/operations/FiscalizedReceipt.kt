package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.SignatureData
import com.dortedex.revcoll.infrastructure.fdms.receipts.ValidationError

/**
 * Result returned after submitting a receipt to FDMS.
 *
 * @property validationErrors FDMS validation failures for the receipt.
 */
data class FiscalizedReceipt(
    val receipt: Receipt,
    val globalNo: Long,
    val verificationCode: String,
    val qrCode: String,
    val signatureData: SignatureData,
    val operationId: String? = null,
    val receiptId: Long? = null,
    val validationErrors: List<ValidationError> = emptyList()
)
