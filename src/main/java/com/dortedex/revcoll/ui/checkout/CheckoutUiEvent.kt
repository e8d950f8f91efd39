package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.base.UiEvent

/**
 * Sealed, so every variant must be declared in this package and module, and an exhaustive when
 * over CheckoutUiEvent stops compiling until a new variant is handled.
 */
sealed interface CheckoutUiEvent : UiEvent {
    // Cart actions
    /**
     * @deprecated Use CartItemClicked instead
     */
    @Deprecated("Use CartItemClicked instead")
    data class EditCartItem(val cartItemId: String) : CheckoutUiEvent

    /**
     * Emitted when a cart item row is tapped.
     */
    data class CartItemClicked(val cartItemId: String) : CheckoutUiEvent

    /** Update cart item after editing in modal */
    data object UpdateCartItem : CheckoutUiEvent

    /** Remove the item from cart */
    data class RemoveCartItem(val cartItemId: String) : CheckoutUiEvent

    /** Dismiss the Edit Cart Item modal */
    data object DismissEditCartItem : CheckoutUiEvent

    /**
     * Update quantity in Edit Cart Item modal.
     */
    data class EditCartItemQuantityChanged(val quantity: Int) : CheckoutUiEvent

    /** Increment quantity for a specific UOM in the edit modal */
    data class EditCartItemUomQuantityIncreased(val uomId: Long) : CheckoutUiEvent

    /** Decrement quantity for a specific UOM in the edit modal */
    data class EditCartItemUomQuantityDecreased(val uomId: Long) : CheckoutUiEvent

    /** Update quantity text field for a specific UOM in the edit modal */
    data class EditCartItemUomQuantityChanged(val uomId: Long, val quantity: String) : CheckoutUiEvent

    // Buyer actions
    data object ShowBuyerPicker : CheckoutUiEvent
    data object DismissBuyerPicker : CheckoutUiEvent
    /**
     * The account is nullable, so handlers must cover a selection that carries no account.
     */
    data class BuyerSelected(val account: AccountModel?) : CheckoutUiEvent
    /**
     * Carries no target value, so a handler can only flip the current state, and the same event
     * delivered twice cancels itself out.
     */
    data object ToggleWalkInDetailsForm : CheckoutUiEvent
    data class WalkInFirstNameChanged(val firstName: String) : CheckoutUiEvent
    data class WalkInLastNameChanged(val lastName: String) : CheckoutUiEvent
    data class WalkInEmailChanged(val email: String) : CheckoutUiEvent
    data class WalkInPhoneChanged(val phone: String) : CheckoutUiEvent
    data class WalkInTaxIdChanged(val taxId: String) : CheckoutUiEvent
    data class WalkInVatNumberChanged(val vatNumber: String) : CheckoutUiEvent
    data class WalkInVehicleRegistrationChanged(val vehicleRegistration: String) : CheckoutUiEvent
    /**
     * The query is passed through as typed and may be empty.
     */
    data class AccountSearchQueryChanged(val query: String) : CheckoutUiEvent

    // Transaction currency actions
    data object ShowCurrencyPicker : CheckoutUiEvent
    data object DismissCurrencyPicker : CheckoutUiEvent
    data class TransactionCurrencySelected(val currency: CurrencyModel) : CheckoutUiEvent

    // Payment actions
    data object PayFullAmountClicked : CheckoutUiEvent
    data object AddPaymentClicked : CheckoutUiEvent
    data object ShowAddPayment : CheckoutUiEvent
    data object DismissAddPayment : CheckoutUiEvent
    data class PaymentMethodSelected(val method: PaymentMethodModel) : CheckoutUiEvent
    data class BankSelected(val bank: BankModel) : CheckoutUiEvent
    /**
     * The amount stays raw text, so it may arrive empty or not yet a valid number and must be
     * parsed before use.
     */
    data class PaymentAmountChanged(val amount: String) : CheckoutUiEvent
    data class PaymentReferenceChanged(val reference: String) : CheckoutUiEvent

    /** Last four digits of the payment card */
    data class PaymentCardLastFourChanged(val lastFour: String) : CheckoutUiEvent

    /**
     * Kept as a String so leading zeros and a leading plus sign survive.
     */
    data class PaymentPhoneNumberChanged(val phoneNumber: String) : CheckoutUiEvent
    data object PaymentStepNext : CheckoutUiEvent
    data object PaymentStepBack : CheckoutUiEvent
    data class EditPayment(val paymentId: String) : CheckoutUiEvent
    data class RemovePayment(val paymentId: String) : CheckoutUiEvent
    data object CompleteTransactionClicked : CheckoutUiEvent

    // Navigation
    data object ClosePressed : CheckoutUiEvent
    data object NavigateBack : CheckoutUiEvent
    data object ConfirmExit : CheckoutUiEvent
    data object DismissExitDialog : CheckoutUiEvent

    /** Confirms exiting despite losing the entered payments */
    data object ConfirmPaymentLossExit : CheckoutUiEvent

    /** Dismisses the payment loss warning dialog */
    data object DismissPaymentLossWarning : CheckoutUiEvent

    // UI toggles
    data class NotesChanged(val notes: String) : CheckoutUiEvent
    /**
     * Like the walk-in form toggle, this has no payload and only flips the current state.
     */
    data object ToggleNotesExpanded : CheckoutUiEvent

    // Navigation after completion
    data object NavigateToProducts : CheckoutUiEvent
    data object ContinueShopping : CheckoutUiEvent

    /** Navigate to transaction summary screen */
    data class NavigateToSummary(val transactionId: Long) : CheckoutUiEvent

    // Errors
    data object ClearError : CheckoutUiEvent
}
