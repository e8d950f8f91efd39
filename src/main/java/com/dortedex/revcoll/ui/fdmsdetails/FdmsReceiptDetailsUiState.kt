/*
 * Holds the immutable state of the receipt details screen as a data class implementing UiState.
 * Its defaults describe a receipt that is still loading and not fiscalized. Derived properties
 * recompute flags and a label from the current fields on each read.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import androidx.compose.ui.graphics.ImageBitmap
import com.dortedex.revcoll.ui.base.UiState

/**
 * UI state for the FDMS Receipt Details screen.
 */
data class FdmsReceiptDetailsUiState(
    val transactionId: Long = 0,
    val receiptNumber: String = "",

    // Submission state
    val submissionStatus: String = "NOT_FISCALIZED",
    val globalReceiptNo: Long? = null,
    val fiscalDayNo: Int? = null,
    val receiptCounter: Long? = null,

    // Timestamps
    val submittedAt: Long? = null,
    val fiscalizedAt: Long? = null,

    // Signatures
    val deviceSignature: String? = null,
    val serverSignature: String? = null,

    // Errors
    val submissionError: String? = null,
    val retryCount: Int = 0,

    // Content
    val qrCode: String? = null,
    val qrCodeBitmap: ImageBitmap? = null,
    val receiptJson: String? = null,

    // Line items (for display)
    val lineItems: List<ReceiptLineItem> = emptyList(),
    val taxItems: List<ReceiptTaxItem> = emptyList(),
    val paymentItems: List<ReceiptPaymentItem> = emptyList(),

    // Receipt type
    val receiptType: Int? = null, // 0=Invoice, 1=CreditNote, 2=DebitNote

    // Selected tab
    val selectedTab: ReceiptTab = ReceiptTab.SUMMARY,

    // UI
    val isLoading: Boolean = true,
    val error: String? = null,
    val copySuccess: Boolean = false
) : UiState {

    /**
     * Each flag is an exact, case-sensitive match on submissionStatus, so an unrecognised status
     * leaves all six false; with the default status only isNotFiscalized is true.
     */
    val isSubmitted: Boolean get() = submissionStatus == "SUBMITTED"
    val isFailed: Boolean get() = submissionStatus == "FAILED"
    val isPending: Boolean get() = submissionStatus == "LOCAL_ONLY"
    val isStranded: Boolean get() = submissionStatus == "STRANDED"
    val isReissued: Boolean get() = submissionStatus == "REISSUED"
    val isNotFiscalized: Boolean get() = submissionStatus == "NOT_FISCALIZED"

    /**
     * A null or out-of-range receiptType, such as 3, gives "Unknown".
     */
    val receiptTypeLabel: String
        get() = when (receiptType) {
            0 -> "Fiscal Tax Invoice"
            1 -> "Fiscal Credit Note"
            2 -> "Fiscal Debit Note"
            else -> "Unknown"
        }

    /**
     * Whitespace-only JSON counts as absent.
     */
    val hasReceiptJson: Boolean get() = !receiptJson.isNullOrBlank()
    /**
     * Tests the bitmap, not the qrCode string, so a QR string without a bitmap gives false.
     */
    val hasQrCode: Boolean get() = qrCodeBitmap != null

    companion object {
        /**
         * Every field takes its default, so isLoading starts true.
         */
        fun initial(): FdmsReceiptDetailsUiState = FdmsReceiptDetailsUiState()
    }
}
