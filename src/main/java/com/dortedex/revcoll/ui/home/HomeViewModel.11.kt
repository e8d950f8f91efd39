package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.enums.PrintOption
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Home screen menu handlers. Dialogs and sheets are state flags that a matching dismiss handler
 * clears. Navigation goes out as a one-off event.
 */
class HomeViewModel(
        private val transactionRepository: TransactionSuspendRepository,
        private val printManager: PrintManager,
        private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<HomeUiState, HomeUiEvent>() {
    private fun handleInventoryClicked() {
        // Inventory is blocked until products have been synced, and a dialog is shown instead.
        if (!_uiState.value.hasProducts) {
            Log.d(TAG, "Cannot view inventory - no products synced")
            _uiState.update { it.copy(showNoProductsDialog = true) }
            return
        }

        Log.d(TAG, "Navigate to Inventory/Products screen")
        viewModelScope.launch { sendEvent(HomeUiEvent.InventoryClicked) }
    }

    private fun handleReportsClicked() {
        // Reports need an active shift, because every report action below reads it.
        if (_uiState.value.activeShift == null) {
            Log.d(TAG, "Cannot view reports - no active shift")
            _uiState.update { it.copy(showNoShiftDialog = true) }
            return
        }

        Log.d(TAG, "Opening reports bottom sheet")
        _uiState.update { it.copy(showReportsBottomSheet = true) }
    }

    private fun handleCalculatorClicked() {
        Log.d(TAG, "Opening calculator")
        _uiState.update { it.copy(showCalculator = true) }
    }

    private fun handleDismissCalculator() {
        Log.d(TAG, "Closing calculator")
        _uiState.update { it.copy(showCalculator = false) }
    }

    private fun handleDismissReportsSheet() {
        Log.d(TAG, "Closing reports bottom sheet")
        _uiState.update { it.copy(showReportsBottomSheet = false) }
    }

    private fun handlePrintShiftReport() {
        // With no active shift this returns silently. Reports can only be opened with a shift, so
        // the shift is normally present here.
        val shift = _uiState.value.activeShift ?: return
        val shiftId = shift.shiftId

        Log.d(TAG, "Printing shift report (X-Report) for shift: $shiftId")
        printShiftReport(shiftId)
    }

    private fun printShiftReport(shiftId: Long) {
        // Printing runs on the injected IO dispatcher, off the main thread. The state updates in
        // both branches use update, which retries on concurrent changes, so they can run from
        // here.
        viewModelScope.launch(ioDispatcher) {
            printManager
                    .startShiftReportJob(shiftId)
                    .fold(
                            onSuccess = {
                                Log.d(TAG, "Shift report printed successfully")
                                _uiState.update {
                                    it.copy(
                                            snackbarMessage = "Shift report sent to printer",
                                            isSnackbarError = false
                                    )
                                }
                            },
                            onFailure = { exception ->
                                Log.e(TAG, "Failed to print shift report", exception)
                                _uiState.update {
                                    // The exception's message is shown to the user. The fixed text
                                    // is used only when the message is null.
                                    it.copy(
                                            snackbarMessage = exception.message
                                                            ?: "Failed to print shift report",
                                            isSnackbarError = true
                                    )
                                }
                            }
                    )
        }
    }

    private fun handleReprintLastReceipt() {
        Log.d(TAG, "Reprinting last receipt")
        viewModelScope.launch(ioDispatcher) {
            try {
                // The shift is read from state on the IO dispatcher. With no active shift the job
                // ends silently, without a snackbar.
                val activeShift = _uiState.value.activeShift
                if (activeShift == null) {
                    return@launch
                }

                // A failed repository result and an empty list both end in the "No transactions to
                // reprint" snackbar below, because getOrNull turns the failure into null.
                val transactionsResult =
                        transactionRepository.getTransactionsByShiftId(activeShift.shiftId)
                // The most recent receipt is taken as the one with the highest transactionId, not
                // by time. For example, ids 7, 12 and 9 reprint 12.
                transactionsResult
                        .getOrNull()
                        ?.maxByOrNull { it.transactionId }
                        ?.let { lastTransaction ->
                            Log.d(
                                    TAG,
                                    "Found last transaction: ${lastTransaction.transactionId}, reprinting..."
                            )
                            // The QR code is printed only when the transaction has an fdmsQrCode
                            // stored.
                            val withQr = lastTransaction.fdmsQrCode != null
                            val printResult =
                                    printManager.startTransactionJob(
                                            lastTransaction.transactionId,
                                            PrintOption.REPRINT,
                                            withQr
                                    )
                            printResult.fold(
                                    onSuccess = {
                                        Log.d(TAG, "Last receipt reprinted successfully")
                                        _uiState.update {
                                            it.copy(
                                                    snackbarMessage =
                                                            "Receipt sent to printer",
                                                    isSnackbarError = false
                                            )
                                        }
                                    },
                                    onFailure = { exception ->
                                        Log.e(TAG, "Failed to reprint receipt", exception)
                                        _uiState.update {
                                            it.copy(
                                                    snackbarMessage = exception.message
                                                                    ?: "Failed to reprint receipt",
                                                    isSnackbarError = true
                                            )
                                        }
                                    }
                            )
                        }
                        ?: run {
                            Log.d(TAG, "No transactions found for current shift")
                            _uiState.update {
                                it.copy(
                                        snackbarMessage = "No transactions to reprint",
                                        isSnackbarError = true
                                )
                            }
                        }
            } catch (e: Exception) {
                Log.e(TAG, "Error reprinting last receipt", e)
                _uiState.update {
                    it.copy(
                            snackbarMessage = e.message ?: "Error reprinting receipt",
                            isSnackbarError = true
                    )
                }
            }
        }
    }

    private fun handleViewSalesSummary() {
        Log.d(TAG, "Viewing sales summary")
        _uiState.update { it.copy(showSalesSummarySheet = true) }
    }

    private fun handleDismissSalesSummary() {
        Log.d(TAG, "Closing sales summary")
        _uiState.update { it.copy(showSalesSummarySheet = false) }
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
