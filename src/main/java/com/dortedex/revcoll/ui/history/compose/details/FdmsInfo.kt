/*
 * Builds a display model of a transaction's fiscal receipt status from its fdms fields, returning
 * null when none of the receipt number, QR code or submission time is present. The receipt number
 * is turned into a string, the validation message comes from ZimraValidationCodes.describe, and
 * the other fields are copied as they are.
 */
package com.dortedex.revcoll.ui.history.compose.details

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.infrastructure.fdms.receipts.ZimraValidationCodes

/**
 * Display model for FDMS receipt status.
 */
data class FdmsInfo(
    val isFiscalized: Boolean,
    val receiptNumber: String?,
    val fiscalDayNumber: Int?,
    val qrCode: String?,
    val fiscalizationDate: Long?,
    val serverSignature: String?,
    val validationCode: String? = null,
    val validationColor: String? = null,
    val validationMessage: String? = null,
    val hasCriticalValidation: Boolean = false,
) {
    companion object {
        fun fromTransaction(transaction: FullTransactionModel): FdmsInfo? {
            // A blank QR code counts as absent, so a transaction that has only a submission time
            // still gets info, with isFiscalized false.
            if (transaction.fdmsReceiptGlobalNo == null && transaction.fdmsQrCode.isNullOrBlank() && transaction.fdmsSubmittedAt == null) {
                return null
            }
            // hasCriticalValidation is true when the status is exactly "CRITICAL" or the color is
            // "red" in any case; a null color counts as not red.
            return FdmsInfo(
                isFiscalized = transaction.fdmsReceiptGlobalNo != null,
                receiptNumber = transaction.fdmsReceiptGlobalNo?.toString(),
                fiscalDayNumber = transaction.fdmsFiscalDayNo,
                qrCode = transaction.fdmsQrCode,
                fiscalizationDate = transaction.fdmsSubmittedAt,
                serverSignature = transaction.fdmsServerSignature,
                validationCode = transaction.fdmsValidationCode,
                validationColor = transaction.fdmsValidationColor,
                validationMessage = ZimraValidationCodes.describe(transaction.fdmsValidationCode),
                hasCriticalValidation = transaction.fdmsValidationStatus == "CRITICAL" ||
                    transaction.fdmsValidationColor?.equals("red", ignoreCase = true) == true,
            )
        }
    }
}
