package com.dortedex.revcoll.ui.history.compose.details

import androidx.compose.ui.graphics.ImageBitmap

import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.ui.base.UiState

/**
 * UI state for transaction details screen.
 */
data class TransactionDetailsUiState(
    /** Current transaction data */
    val transaction: FullTransactionModel? = null,

    /** Line items for display */
    val lineItems: List<LineItemEntity> = emptyList(),

    /** Payments for display with hydrated type details */
    val payments: List<PaymentWithDetails> = emptyList(),

    /** Totals breakdown */
    val totals: TransactionTotals? = null,

    /** FDMS status information */
    val fdmsInfo: FdmsInfo? = null,

    /** QR code bitmap for display */
    val qrCodeBitmap: ImageBitmap? = null,

    /** Whether print operation is in progress */
    val isPrinting: Boolean = false,

    /** Print error message */
    val printError: String? = null,

    /** Whether print was successful */
    val printSuccess: Boolean = false,

    /** Reprint count */
    val reprintCount: Int = 0,

    /** Whether credit note can be created for this transaction */
    val canCreateCreditNote: Boolean = false,

    /** Reason why credit note can't be created (if blocked) */
    val creditNoteBlockedReason: String? = null,

    /** Whether the credit note block reason is permanent */
    val creditNoteBlockedPermanently: Boolean = false,

    /** Whether to show credit note dialog */
    val showCreditNoteDialog: Boolean = false,

    /** Whether credit note creation is in progress */
    val isCreatingCreditNote: Boolean = false,

    /** Credit note creation error message */
    val creditNoteError: String? = null,

    /** Credit note number if creation was successful */
    val createdCreditNoteNumber: String? = null,

    /** Whether to show debit note dialog */
    val showDebitNoteDialog: Boolean = false,

    /** Whether debit note creation is in progress */
    val isCreatingDebitNote: Boolean = false,

    /** Debit note creation error message */
    val debitNoteError: String? = null,

    /** Debit note number if creation was successful */
    val createdDebitNoteNumber: String? = null,

    /** Whether printing is available */
    val canPrint: Boolean = false,

    val isLoading: Boolean = false,
    val error: Int? = null,
) : UiState
