package com.dortedex.revcoll.ui.accounts.details.payment

import com.dortedex.revcoll.ui.base.UiEvent

/**
 * UI events for the payment details screen.
 */
sealed interface PaymentDetailsUiEvent : UiEvent {
    /** User requested to print the receipt. */
    data object PrintReceipt : PaymentDetailsUiEvent

    /** User dismissed the error message. */
    data object DismissError : PaymentDetailsUiEvent

    /** User dismissed the print-success message. */
    data object DismissPrintSuccess : PaymentDetailsUiEvent
}
