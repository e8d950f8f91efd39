/*
 * Turns the checkout UI state into a saved transaction. It picks a buyer, creating a walk-in
 * account when walk-in details were entered, and snapshots the cart items and payments. It then
 * gets a receipt number and a shift id and passes everything to the view model's
 * create-transaction use case. It reads only the state given at construction and reports back
 * through viewModel._uiState and sendEvent. On success the cart is cleared and navigation to the
 * summary is sent; every failure, returned or thrown, ends with isProcessing false and the saving
 * error string.
 */
package com.dortedex.revcoll.ui.checkout

import android.util.Log
import com.dortedex.revcoll.R
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.utils.enums.TransactionType
import kotlinx.coroutines.flow.update

/**
 * Completes and saves the transaction using CreateTransactionUseCase.
 * Uses TransactionModel and TransactionItemModel from domain layer.
 * Converts CartItemModel to TransactionItemModel with full snapshot data.
 */
internal class CompleteTransactionLambda(
    private val state: CheckoutUiState,
    private val viewModel: CheckoutViewModel
) {
    /**
     * Each call repeats every step, including walk-in account creation and receipt number
     * generation.
     */
    suspend operator fun invoke() {
        try {
            // DETERMINE BUYER: Use appropriate buyer based on customer type and walk-in details
            val buyer = when {
                // For walk-in customers with non-empty details, create account first to get valid ID
                state.isWalkInCustomer && state.walkInCustomerDetails.hasAnyDetails -> {
                    // A null result means creation failed, and the else branch below handles it.
                    val newBuyer = viewModel.createWalkInAccountWithDetails(state.walkInCustomerDetails)
                    if (newBuyer != null) {
                        Log.d("CheckoutViewModel", "Using newly created walk-in account: ${newBuyer.accountId}")
                        newBuyer
                    } else {
                        // This falls back to the selected buyer, which may itself be null.
                        Log.w("CheckoutViewModel", "Failed to create walk-in account, using default")
                        state.selectedBuyer
                    }
                }
                else -> state.selectedBuyer
            }
            // With no buyer at all, 0 becomes the account id on every payment and on the use case
            // input.
            val effectiveBuyerId = buyer?.accountId ?: 0L
            
            // Convert CartItemModel to TransactionItemModel with item snapshot data
            val transactionItems = state.cartItems.map { CartItemModel.toTransactionItemModel(it) }
            
            // Selected transaction currency, used for payment snapshots and the use case input
            val transactionCurrency = state.selectedTransactionCurrency
            
            // Convert PaymentEntry to PaymentModel
            val paymentModels = state.payments.map { payment ->
                com.dortedex.revcoll.domain.models.PaymentModel(
                    0L,
                    paymentMethodSnapshot = com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot(
                        methodCode = payment.paymentMethod.enumName.hashCode(),
                        methodName = payment.paymentMethod.name,
                        methodType = payment.paymentMethod.enumName
                    ),
                    currencySnapshot = if (transactionCurrency != null) {
                        // Every payment is snapshotted in the single transaction currency; the
                        // per-payment entry carries no currency of its own.
                        com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot(
                            currencyId = transactionCurrency.currencyId,
                            currencyCode = transactionCurrency.code,
                            currencyName = transactionCurrency.currency,
                            currencySymbol = transactionCurrency.currencySymbol,
                            exchangeRate = transactionCurrency.exchangeRate
                        )
                    } else {
                        // This fixed snapshot with id 0 and rate 1.0 is used only when no currency
                        // is selected, while the use case input below still receives a null
                        // currencyModel.
                        com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot(
                            currencyId = 0L,
                            currencyCode = "USD",
                            currencyName = "US Dollar",
                            currencySymbol = "$",
                            exchangeRate = 1.0
                        )
                    },
                    bankSnapshot = payment.bank?.let { bank ->
                        com.dortedex.revcoll.data.database.snapshots.BankSnapshot(
                            bankId = bank.bankId,
                            bankName = bank.name,
                            bankCode = bank.clusterCode
                        )
                    },
                    amountTendered = payment.amount,
                    amountApplied = payment.amount,
                    amountBase = null,
                    accountId = effectiveBuyerId,
                    reference = payment.reference,
                    cardLastFour = payment.cardLastFour,
                    phoneNumber = payment.phoneNumber
                )
            }
            
            // Generate receipt number using domain service
            val receiptGeneratorResult = viewModel.receiptNumberGenerator.generate(TransactionType.RECEIPT)
            // On failure, let returns the timestamp string, so the elvis is reached only on
            // success, where getOrThrow cannot throw. A failed generator yields "TXN-" followed by
            // the current epoch milliseconds.
            val receiptNumberResult = receiptGeneratorResult.exceptionOrNull()?.let {
                Log.e("CheckoutViewModel", "Failed to generate receipt number, using fallback", it)
                // Fallback to timestamp-based receipt number
                "TXN-${System.currentTimeMillis()}"
            } ?: receiptGeneratorResult.getOrThrow()
            
            // Get current shift ID
            val shiftNumber = viewModel.dataStoreManager.getShiftNumber()
            // A missing, empty or non-numeric shift number becomes 0, and the transaction is still saved.
            val shiftId = shiftNumber?.toLongOrNull() ?: 0L
            // A missing, empty or non-numeric shift number becomes 0, for example "12a" gives 0
            // and "12" gives 12; the transaction is still saved.
            if (shiftId == 0L) {
                Log.w("CheckoutViewModel", "Warning: No active shift ID found, transaction will have shiftId=0")
            }
            
            // Create transaction domain model
            val transaction = com.dortedex.revcoll.domain.models.TransactionModel(
                transactionId = 0L,
                shiftId = shiftId,
                transactionNumber = receiptNumberResult
            )
            
            // Add line items to transaction
            transaction.addLineItems(transactionItems)
            
            // Create input object for use case
            val input = com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionInput(
                transactionModel = transaction,
                lineItems = transactionItems,
                payments = paymentModels,
                currencyModel = transactionCurrency,
                accountId = effectiveBuyerId
            )
            // The same transactionItems list is passed both inside the model, through
            // addLineItems, and as lineItems.
            val result = viewModel.createTransactionUseCase.execute(input)
            
            // A failure returned in the Result is handled here, and an exception thrown anywhere
            // above goes to the catch below; both set the same state.
            result.fold(
                onSuccess = { transactionId ->
                    // Clear cart directly via cart state manager
                    viewModel.cartStateManager.clearCart()
                    
                    // Clear processing flag
                    viewModel._uiState.update { 
                        // The cart is cleared before this flag is dropped and before the summary
                        // event is sent with the new transaction id.
                        it.copy(isProcessing = false)
                    }
                    
                    viewModel.sendEvent(CheckoutUiEvent.NavigateToSummary(transactionId))
                },
                onFailure = { error ->
                    Log.e("CheckoutViewModel", "Error completing transaction", error)
                    viewModel._uiState.update { 
                        // The error is a string resource id, so the UI resolves the text.
                        it.copy(
                            isProcessing = false,
                            error = R.string.error_saving_transaction
                        )
                    }
                }
            )
        } catch (e: Exception) {
            // This catches exceptions from walk-in creation, the receipt generator, the data store
            // or the use case itself.
            Log.e("CheckoutViewModel", "Error completing transaction", e)
            viewModel._uiState.update { 
                it.copy(
                    isProcessing = false,
                    error = R.string.error_saving_transaction
                )
            }
        }
    }
}
