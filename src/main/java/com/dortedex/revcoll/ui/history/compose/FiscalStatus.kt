/*
 * Derives a transaction's fiscal state from its FDMS receipt number, QR code and submission time.
 */
package com.dortedex.revcoll.ui.history.compose

enum class FiscalStatus {
    FISCALIZED,
    PENDING,
    FAILED,
    NOT_REQUIRED;

    companion object {
        fun fromTransaction(
            fdmsReceiptGlobalNo: String?,
            fdmsQrCode: String?,
            fdmsSubmittedAt: Long?
        ): FiscalStatus {
            return when {
                // Both values must be non-blank; having only one falls through to the
                // submission-time check.
                !fdmsReceiptGlobalNo.isNullOrBlank() && !fdmsQrCode.isNullOrBlank() -> FISCALIZED
                fdmsSubmittedAt != null -> PENDING
                else -> NOT_REQUIRED
            }
        }
    }
}
