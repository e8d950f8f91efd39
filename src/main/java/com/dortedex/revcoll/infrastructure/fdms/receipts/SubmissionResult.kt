package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.SignatureData
import kotlinx.datetime.Instant

/**
 * Result of successful receipt submission
 *
 * @property receipt The submitted receipt
 * @property globalNo Global receipt number
 * @property verificationCode Verification code
 * @property qrCode QR code content
 * @property qrCodeUrl QR code URL
 * @property signatureData Signature data
 * @property serverDate Server timestamp
 * @property warnings Warnings returned with the result
 */
data class SubmissionResult(
    val receipt: Receipt,
    val globalNo: Long,
    val verificationCode: String,
    val qrCode: String,
    val qrCodeUrl: String,
    val signatureData: SignatureData,
    val serverDate: Instant,
    val warnings: List<String> = emptyList()
)
