/*
 * Defines the closed set of events the Account Details screen can raise, as a sealed interface so
 * a `when` over it can be exhaustive. Events without data are singletons, and data classes carry
 * the entered or chosen value: an amount, a currency, a payment method, a bank, notes text, a tab
 * or a payment id.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.base.UiEvent

/**
 * User interactions for the Account Details screen.
 */
sealed interface AccountDetailsUiEvent : UiEvent {

    /**
     * Payload-free events are data objects, so each is one shared instance with a readable
     * toString and equals.
     */
    data object RefreshAccount : AccountDetailsUiEvent

    data object PayFullAmountClicked : AccountDetailsUiEvent
    data object DismissRecordPayment : AccountDetailsUiEvent

    /**
     * The amount is a whole count of cents in a Long, so 12.50 arrives as 1250 and no fractional
     * floating-point value is involved.
     */
    data class PaymentAmountInCentsChanged(val amountInCents: Long) : AccountDetailsUiEvent
    data class PaymentCurrencySelected(val currency: CurrencyModel) : AccountDetailsUiEvent
    data object ShowCurrencyPicker : AccountDetailsUiEvent
    data object DismissCurrencyPicker : AccountDetailsUiEvent
    data class PaymentMethodSelected(val method: PaymentMethodModel) : AccountDetailsUiEvent
    data class BankSelected(val bank: BankModel) : AccountDetailsUiEvent
    data class NotesChanged(val notes: String) : AccountDetailsUiEvent
    data object RecordPaymentClicked : AccountDetailsUiEvent

    data object StartShiftClicked : AccountDetailsUiEvent
    data object NavigateToHomeConsumed : AccountDetailsUiEvent
    data object DismissShiftRequiredSnackbar : AccountDetailsUiEvent

    data object NavigateBack : AccountDetailsUiEvent

    data object ShowRecordPayment : AccountDetailsUiEvent
    data class TabSelected(val tab: AccountTab) : AccountDetailsUiEvent
    data object DismissSuccess : AccountDetailsUiEvent
    data object DismissError : AccountDetailsUiEvent

    /** Print the receipt for [paymentId]. */
    data class PrintReceipt(val paymentId: Long) : AccountDetailsUiEvent
}
