/*
 * Loads one payment by id into the screen's state flow and lets the screen print its receipt. The
 * id is read once from saved navigation state when the view model is built. The init block then
 * starts collecting the payment flow, which keeps updating the state. Screen events either start
 * printing, which needs a loaded payment, or clear the error and print-success flags.
 */
package com.dortedex.revcoll.ui.accounts.details.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.domain.usecases.modern.accounts.GetAccountPaymentsUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.PrintAccountPaymentReceiptUseCase
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentDetailsViewModel @Inject constructor(
    private val getAccountPaymentsUseCase: GetAccountPaymentsUseCase,
    private val printAccountPaymentReceiptUseCase: PrintAccountPaymentReceiptUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<PaymentDetailsUiState, PaymentDetailsUiEvent>() {

    override val _uiState = MutableStateFlow(PaymentDetailsUiState())

    // Falls back to the typed navigation route when no plain "paymentId" argument is present
    private val paymentId: Long = savedStateHandle.get<Long>("paymentId")
        ?: (savedStateHandle.get<Any>("paymentDetails") as? Screen.PaymentDetails)?.paymentId
        ?: 0L

    init {
        loadPayment()
    }

    private fun loadPayment() {
        viewModelScope.launch {
            _uiState.update { it.copy(paymentId = paymentId, isLoading = true) }
            try {
                // Collection runs for as long as viewModelScope lives, so each new emission
                // replaces payment; isLoading clears on the first one. If both saved-state lookups
                // failed, this queries id 0.
                getAccountPaymentsUseCase.getByIdFlow(paymentId).collect { payment ->
                    _uiState.update { it.copy(payment = payment, isLoading = false) }
                }
            } catch (e: Exception) {
                // An exception ends the collection, so later changes to the payment are no longer
                // shown.
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load payment") }
            }
        }
    }

    override fun onEvent(event: PaymentDetailsUiEvent) {
        when (event) {
            is PaymentDetailsUiEvent.PrintReceipt -> printReceipt()
            is PaymentDetailsUiEvent.DismissError -> _uiState.update { it.copy(error = null) }
            is PaymentDetailsUiEvent.DismissPrintSuccess -> _uiState.update { it.copy(printSuccess = false) }
        }
    }

    private fun printReceipt() {
        // Until the flow has emitted a payment, a print request is dropped without any state
        // change.
        val payment = _uiState.value.payment ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isPrinting = true) }
            try {
                // Uses the payment captured when the event arrived, even if the flow emits a newer
                // one while printing.
                val result = printAccountPaymentReceiptUseCase.execute(payment.paymentId, payment.accountNumber)
                result.onSuccess {
                    _uiState.update { it.copy(isPrinting = false, printSuccess = true) }
                }
                // A failed Result and a thrown exception produce the same error text, and every
                // path clears isPrinting.
                result.onFailure { e ->
                    _uiState.update { it.copy(isPrinting = false, error = "Printing failed: ${e.message}") }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isPrinting = false, error = "Printing failed: ${e.message}") }
            }
        }
    }
}
