/*
 * Lists the actions and one-off signals of the transaction details screen as a sealed set of
 * UiEvent types, so a `when` over them can cover every case.
 */
package com.dortedex.revcoll.ui.history.compose.details

import com.dortedex.revcoll.ui.base.UiEvent

/** Events emitted by the transaction details screen. */
sealed interface TransactionDetailsUiEvent : UiEvent {
    data object NavigateBack : TransactionDetailsUiEvent
    data object NavigateBackWithRefresh : TransactionDetailsUiEvent
    data object ShowReprintSuccess : TransactionDetailsUiEvent
    /**
     * Unlike ShowReprintSuccess, this carries the error text as a non-null message.
     */
    data class ShowReprintError(val message: String) : TransactionDetailsUiEvent
    data object ReprintReceipt : TransactionDetailsUiEvent
    data object ShareReceipt : TransactionDetailsUiEvent
    data object DismissPrintError : TransactionDetailsUiEvent
    data object DismissPrintSuccess : TransactionDetailsUiEvent

    // Credit Note
    data object CreateCreditNote : TransactionDetailsUiEvent
    data object DismissCreditNoteDialog : TransactionDetailsUiEvent
    /**
     * Holds the username, password and reason together in one event, so all three arrive at once.
     */
    data class ConfirmCreditNote(
        val username: String,
        val password: String,
        val reason: String,
    ) : TransactionDetailsUiEvent

    // Debit Note
    data object CreateDebitNote : TransactionDetailsUiEvent
    data object DismissDebitNoteDialog : TransactionDetailsUiEvent
    /**
     * Unlike ConfirmCreditNote, this also carries an amount as a Long of cents, for example 12.50
     * as 1250.
     */
    data class ConfirmDebitNote(
        val username: String,
        val password: String,
        val reason: String,
        val amountCents: Long,
    ) : TransactionDetailsUiEvent
}
