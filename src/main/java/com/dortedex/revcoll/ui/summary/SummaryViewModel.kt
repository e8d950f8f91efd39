package com.dortedex.revcoll.ui.summary

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.summary.components.TaxBreakdownEntry
import com.dortedex.revcoll.utils.enums.PrintOption
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Transaction Summary screen.
 * Displays transaction details, payments, tax breakdown, and FDMS verification info.
 */
@HiltViewModel
class SummaryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getFullTransactionUseCase: GetFullTransactionUseCase,
    private val printManager: PrintManager,
    private val dataStoreManager: DataStoreManager,
    private val fiscalizationUseCase: TransactionFiscalizationUseCase,
    internal val deviceStateDao: DeviceStateDao,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase
) : BaseViewModel<SummaryUiState, SummaryUiEvent>() {

    /**
     * All screen state lives in this single flow. Every change goes through update with copy, so
     * fields not named keep their values.
     */
    override val _uiState = MutableStateFlow(SummaryUiState())

    companion object {
        private const val TAG = "SummaryViewModel"
    }

    // Get transaction ID from navigation arguments
    private val transactionId: Long = savedStateHandle.get<Long>("transactionId") ?: 0L

    init {
        // A missing argument becomes 0, so any id of zero or below is reported as not found
        // without touching the database.
        if (transactionId > 0) {
            loadTransaction(transactionId)
        } else {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = R.string.error_transaction_not_found
                )
            }
        }
    }

    override fun onEvent(event: SummaryUiEvent) {
        when (event) {
            // A first print and another copy take the same path and create a new print job each
            // time.
            SummaryUiEvent.PrintReceiptClicked -> {
                handlePrintReceipt()
            }
            SummaryUiEvent.PrintAnotherCopy -> {
                handlePrintReceipt()
            }
            SummaryUiEvent.RetryFiscalization -> {
                handleRetryFiscalization()
            }
            SummaryUiEvent.NewTransactionClicked -> {
                handleNewTransaction()
            }
            SummaryUiEvent.CloseClicked -> {
                handleClose()
            }
            // These navigation events are sent straight back out through sendEvent for the UI to
            // handle, with no state change.
            SummaryUiEvent.NavigateToProducts -> {
                // Forward navigation events to the UI
                viewModelScope.launch {
                    sendEvent(SummaryUiEvent.NavigateToProducts)
                }
            }
            SummaryUiEvent.NavigateToHome -> {
                viewModelScope.launch {
                    sendEvent(SummaryUiEvent.NavigateToHome)
                }
            }
        }
    }

    /**
     * Load transaction details from the database.
     */
    private fun loadTransaction(id: Long) {
        viewModelScope.launch {
            // This clears any earlier error before the new load so a stale message is not shown.
            _uiState.update { it.copy(isLoading = true, error = null) }

            val result = getFullTransactionUseCase.getTransactionWithDetails(id)

            // A successful load with a null result means the id does not exist. That case gets the
            // not-found message rather than the loading error used for a failure.
            result.onSuccess { fullTransaction ->
                if (fullTransaction != null) {
                    // Transform FullTransactionModel to UI state, and wait for it so that
                    // auto-fiscalization's state writes come after this one
                    updateStateFromTransaction(fullTransaction).join()
                    // Auto-trigger fiscalization if FDMS is operational
                    handleAutoFiscalization(fullTransaction)
                } else {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = R.string.error_transaction_not_found
                        )
                    }
                }
            }

            result.onFailure { error ->
                Log.e(TAG, "Failed to load transaction: ${error.message}", error)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = R.string.error_loading_transaction
                    )
                }
            }
        }
    }

    /**
     * Transform FullTransactionModel into UI state.
     * Calculates tax breakdown and determines fiscalization status.
     */
    private fun updateStateFromTransaction(fullTransaction: FullTransactionModel): Job {
        // This runs in its own coroutine and returns its Job. loadTransaction joins it before
        // handleAutoFiscalization, so this state is filled before auto-fiscalization starts.
        return viewModelScope.launch {
            // Extract values from model
            val totalAmount = fullTransaction.displayTransactionTotal
            val currencyCode = fullTransaction.currencyCode

            // Subtotal from model
            val subtotal = fullTransaction.subtotal

            // Calculate tax breakdown
            val taxBreakdown = calculateTaxBreakdown(fullTransaction, currencyCode)

            // Get device info
            val deviceStateEntity = deviceStateDao.getFirst()
            // deviceId stays null when no device state row exists. The screen then shows no device
            // id.
            val deviceId = deviceStateEntity?.deviceId

            // Format verification code from FDMS QR code if available
            val verificationCode = fullTransaction.fdmsQrCode?.let { code ->
                formatVerificationCode(code)
            }

            // Map FullTransactionModel to TransactionModel for the UI state
            val transaction = com.dortedex.revcoll.domain.models.TransactionModel(
                transactionId = fullTransaction.transactionId,
                shiftId = fullTransaction.shift?.shiftId ?: 0L,
                buyerSnapshot = fullTransaction.buyerSnapshot,
                companySnapshot = fullTransaction.companySnapshot,
                cashierSnapshot = fullTransaction.cashierSnapshot,
                itemCount = fullTransaction.itemCount,
                transactionNumber = fullTransaction.transactionNumber,
                transactionDate = fullTransaction.transactionDate,
                totalVAT = fullTransaction.totalVAT,
                createdAt = fullTransaction.createdAt,
                transactionType = fullTransaction.transactionType,
                transactionStatus = fullTransaction.transactionStatus,
                transactionTotal = fullTransaction.transactionTotal,
                updatedAt = fullTransaction.updatedAt
            )

            // Update state
            _uiState.update {
                // canRetryFiscalization starts as the inverse of isFiscalized. isFiscalizing starts
                // false; auto-fiscalization runs only after this write.
                it.copy(
                    isLoading = false,
                    transaction = transaction,
                    transactionId = fullTransaction.transactionId,
                    lineItems = fullTransaction.lineItems,
                    payments = fullTransaction.payments,
                    subtotal = subtotal,  // From fullTransaction.subtotal
                    taxBreakdown = taxBreakdown,
                    total = totalAmount,
                    currencyCode = currencyCode,
                    isFiscalized = fullTransaction.isFiscalized,
                    isFiscalizing = false,  // Will be set to true if auto-fiscalization triggers
                    fdmsReceiptNumber = fullTransaction.fdmsReceiptGlobalNo,
                    fdmsFiscalDayNumber = fullTransaction.fdmsFiscalDayNo,
                    fdmsDeviceId = deviceId,
                    fdmsVerificationCode = verificationCode,
                    fdmsQrCode = fullTransaction.fdmsQrCode,
                    fiscalizationError = null,
                    canRetryFiscalization = !fullTransaction.isFiscalized,
                    error = null
                )
            }
        }
    }

    /**
     * Calculate tax breakdown from line items.
     * Groups taxes by tax name and sums their amounts.
     */
    internal fun calculateTaxBreakdown(
        fullTransaction: FullTransactionModel,
        currencyCode: String?
    ): List<TaxBreakdownEntry> {
        // The output is sorted by tax name, so display order does not depend on line-item order.
        // An empty line-item list gives an empty breakdown.
        val taxMap = mutableMapOf<String, Long>()

        // Sum up all tax amounts by tax name
        fullTransaction.lineItems.forEach { lineItem ->
            lineItem.taxesSnapshot.forEach { tax ->
                val taxName = tax.taxName.ifBlank { "Tax" }
                // Amounts are summed as cents in a Long, per tax name, and blank names are merged
                // under "Tax". For example, two lines each carrying a "VAT" entry of 150 and 250
                // give one VAT entry of 400.
                taxMap[taxName] = (taxMap[taxName] ?: 0L) + tax.taxAmount
            }
        }

        // Convert to list and sort by tax name
        return taxMap.map { (name, amount) ->
            TaxBreakdownEntry(
                taxName = name,
                taxAmount = Money(cents = amount, currencyCode = currencyCode ?: Money.BASE_CURRENCY)
            )
        }.sortedBy { it.taxName }
    }

    /**
     * Format FDMS QR code into a verification code display string.
     *
     * The last 16 characters are formatted with dashes in groups of 4.
     * Codes shorter than 16 characters yield null.
     *
     * Example:
     * Input:  "3A2F4B8C7E9D1F0E"
     * Output: "3A2F-4B8C-7E9D-1F0E"
     */
    internal fun formatVerificationCode(qrCode: String): String? {
        // Codes of exactly 16 characters are used whole. Longer codes keep only their tail, so a
        // 20-character code drops its first 4 characters and becomes 19 characters: four groups of
        // 4 and three dashes.
        if (qrCode.length < 16) {
            // Code too short, return null
            return null
        }

        // Take last 16 characters
        val hash = qrCode.takeLast(16)

        // Format as groups of 4: XXXX-XXXX-XXXX-XXXX
        return hash.chunked(4).joinToString("-")
    }

    /**
     * Auto-trigger fiscalization if FDMS is operational.
     * Updates UI state with fiscalization progress and results.
     */
    private fun handleAutoFiscalization(fullTransaction: FullTransactionModel) {
        viewModelScope.launch {
            // Check if FDMS is operational first
            val fdmsOperational = getFdmsReadinessUseCase.isOperational()

            // Update UI state with FDMS readiness
            _uiState.update { it.copy(fdmsEnabled = fdmsOperational) }

            // Only auto-fiscalize if FDMS is operational and the transaction isn't fiscalized yet
            if (!fdmsOperational || fullTransaction.isFiscalized) {
                Log.d(TAG, "Auto-fiscalization skipped: fdmsOperational=$fdmsOperational, isFiscalized=${fullTransaction.isFiscalized}")
                // Even if fiscalization was skipped, auto-print if printer is available
                checkAndAutoPrint()
                // A transaction that is already fiscalized, or an FDMS that is not operational,
                // still gets an auto-print with whatever fiscal status the state holds.
                return@launch
            }

            Log.i(TAG, "Starting auto-fiscalization for transaction: ${fullTransaction.transactionId}")

            // Update UI to show fiscalizing state
            _uiState.update { it.copy(isFiscalizing = true, fiscalizationError = null) }

            // Fiscalize the receipt
            try {
                // This fiscalizes by the navigation id held in the property, not by
                // fullTransaction.transactionId. The two match because the transaction was loaded
                // with that same id, and this path only runs when the id is above zero.
                val result = fiscalizationUseCase.fiscalizeById(
                    transactionId = transactionId,
                    receiptType = ReceiptType.FISCAL_INVOICE
                )

                when (result) {
                    is TransactionFiscalizationUseCase.Result.Success -> {
                        Log.i(TAG, "Auto-fiscalization successful: globalNo=${result.globalNo}")
                        updateFiscalizationSuccess(result)
                    }
                    is TransactionFiscalizationUseCase.Result.Queued -> {
                        // Receipt was queued
                        Log.i(TAG, "Auto-fiscalization queued: ${result.queueId}")
                        // Queued leaves isFiscalized false, so an auto-print here produces a
                        // non-fiscal receipt.
                        _uiState.update {
                            it.copy(
                                isFiscalizing = false,
                                fiscalizationError = "Receipt queued for later submission"
                            )
                        }
                        // Still auto-print if printer available (even if queued)
                        checkAndAutoPrint()
                    }
                    is TransactionFiscalizationUseCase.Result.Failure -> {
                        // Failure is the only result that sets canRetry to true. Queued and
                        // NotConfigured keep the value set on load, which is true while the
                        // transaction is unfiscalized.
                        Log.e(TAG, "Auto-fiscalization failed: ${result.error}")
                        _uiState.update {
                            it.copy(
                                isFiscalizing = false,
                                fiscalizationError = result.error,
                                canRetryFiscalization = true
                            )
                        }
                        // Still auto-print even if fiscalization failed
                        checkAndAutoPrint()
                    }
                    is TransactionFiscalizationUseCase.Result.NotConfigured -> {
                        Log.w(TAG, "Auto-fiscalization not configured: ${result.reason}")
                        _uiState.update {
                            it.copy(
                                isFiscalizing = false,
                                fiscalizationError = "FDMS not configured: ${result.reason}"
                            )
                        }
                        // Still auto-print even if not configured
                        checkAndAutoPrint()
                    }
                }
            } catch (e: Exception) {
                // An exception ends auto-fiscalization without an auto-print. Every result branch
                // above does print.
                Log.e(TAG, "Auto-fiscalization exception: ${e.message}", e)
                _uiState.update {
                    it.copy(
                        isFiscalizing = false,
                        fiscalizationError = e.message ?: "Fiscalization failed",
                        canRetryFiscalization = true
                    )
                }
            }
        }
    }

    /**
     * Update UI state after successful fiscalization.
     * Loads device info and updates fiscal status.
     * Triggers auto-print if printer is available.
     */
    private fun updateFiscalizationSuccess(result: TransactionFiscalizationUseCase.Result.Success) {
        viewModelScope.launch {
            // Get device info
            val deviceStateEntity = deviceStateDao.getFirst()
            val deviceId = deviceStateEntity?.deviceId

            // Format verification code
            val verificationCode = result.qrCode?.let { formatVerificationCode(it) }

            // State must be updated before the auto-print below. handlePrintReceipt reads
            // isFiscalized from the state when it builds the job, so printing first would produce
            // a non-fiscal receipt.
            _uiState.update {
                it.copy(
                    isFiscalized = true,
                    isFiscalizing = false,
                    fdmsReceiptNumber = result.globalNo,
                    fdmsFiscalDayNumber = result.fiscalDayNo,
                    fdmsDeviceId = deviceId,
                    fdmsVerificationCode = verificationCode,
                    fdmsQrCode = result.qrCode,
                    fiscalizationError = null,
                    canRetryFiscalization = false
                )
            }

            // Trigger auto-print if printer is available
            checkAndAutoPrint()
        }
    }

    /**
     * Handle print receipt button clicked.
     * Uses PrintManager to enqueue print job.
     * Checks printer availability before printing.
     */
    private fun handlePrintReceipt() {
        viewModelScope.launch {
            // Check if printer settings are configured
            val hasPrinter = dataStoreManager.checkPrinterSettings()

            // When no printer is configured only printError changes. isPrinting and printSuccess
            // keep their previous values.
            if (!hasPrinter) {
                // No printer configured, show error message
                _uiState.update { it.copy(printError = "Printer settings not configured") }
                return@launch
            }

            // printSuccess is cleared before each job so an earlier success does not show while a new
            // job is pending.
            _uiState.update { it.copy(isPrinting = true, printSuccess = false, printError = null) }

            val result = printManager.startTransactionJob(
                uuid = transactionId,
                option = PrintOption.PRINT,
                isFiscal = _uiState.value.isFiscalized
            )

            // Success means the job was accepted by PrintManager. printSuccess is set without waiting
            // for physical output.
            result.onSuccess {
                // Print job enqueued successfully
                _uiState.update {
                    it.copy(
                        isPrinting = false,
                        printSuccess = true,
                        printError = null
                    )
                }
                Log.i(TAG, "Receipt printed successfully")
            }

            result.onFailure { error ->
                Log.e(TAG, "Failed to print receipt: ${error.message}", error)
                _uiState.update {
                    it.copy(
                        isPrinting = false,
                        printSuccess = false,
                        printError = error.message ?: "Failed to print receipt"
                    )
                }
            }
        }
    }

    /**
     * Check if printer is available and auto-print if conditions are met.
     * Only prints if printer settings are configured.
     */
    private fun checkAndAutoPrint() {
        // Skip if already printing
        if (_uiState.value.isPrinting) {
            // Returning here stops an auto-print from starting a second job while another is
            // running. isPrinting is read before launching, and handlePrintReceipt only sets it
            // after its own printer check, so two calls close together can both get past this
            // point.
            return
        }

        viewModelScope.launch {
            // Check if printer is configured
            val hasPrinter = dataStoreManager.checkPrinterSettings()

            if (hasPrinter) {
                Log.i(TAG, "Printer detected, auto-printing receipt")
                // handlePrintReceipt checks the printer settings again and launches its own
                // coroutine. This call returns before the job is enqueued.
                handlePrintReceipt()
            } else {
                Log.d(TAG, "No printer configured, skipping auto-print")
            }
        }
    }

    /**
     * Retry fiscalization after a failure.
     */
    private fun handleRetryFiscalization() {
        // This does not check FDMS readiness first. The fiscalization use case result decides the
        // outcome.
        viewModelScope.launch {
            // Update UI to show fiscalizing state
            _uiState.update { it.copy(isFiscalizing = true, fiscalizationError = null) }

            // Retry fiscalization
            try {
                val result = fiscalizationUseCase.fiscalizeById(
                    transactionId = transactionId,
                    receiptType = ReceiptType.FISCAL_INVOICE
                )

                // Retry never auto-prints on Queued, Failure or NotConfigured. Only Success
                // prints, through updateFiscalizationSuccess.
                when (result) {
                    is TransactionFiscalizationUseCase.Result.Success -> {
                        Log.i(TAG, "Fiscalization successful: globalNo=${result.globalNo}")
                        updateFiscalizationSuccess(result)
                    }
                    is TransactionFiscalizationUseCase.Result.Queued -> {
                        Log.i(TAG, "Fiscalization queued: ${result.queueId}")
                        _uiState.update {
                            it.copy(
                                isFiscalizing = false,
                                fiscalizationError = "Receipt queued for later submission"
                            )
                        }
                    }
                    is TransactionFiscalizationUseCase.Result.Failure -> {
                        // A retry failure leaves canRetry as it was, so the retry action stays
                        // available.
                        Log.e(TAG, "Fiscalization failed: ${result.error}")
                        _uiState.update {
                            it.copy(
                                isFiscalizing = false,
                                fiscalizationError = result.error
                            )
                        }
                    }
                    is TransactionFiscalizationUseCase.Result.NotConfigured -> {
                        Log.w(TAG, "Fiscalization not configured: ${result.reason}")
                        _uiState.update {
                            it.copy(
                                isFiscalizing = false,
                                fiscalizationError = "FDMS not configured: ${result.reason}"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Fiscalization exception: ${e.message}", e)
                _uiState.update {
                    it.copy(
                        isFiscalizing = false,
                        fiscalizationError = e.message ?: "Fiscalization failed"
                    )
                }
            }
        }
    }

    /**
     * Handle new transaction button clicked.
     * Navigate back to Products screen to start a new transaction.
     */
    private fun handleNewTransaction() {
        viewModelScope.launch {
            sendEvent(SummaryUiEvent.NavigateToProducts)
        }
    }

    /**
     * Handle close button clicked.
     * Navigate back to Home screen.
     */
    private fun handleClose() {
        viewModelScope.launch {
            sendEvent(SummaryUiEvent.NavigateToHome)
        }
    }
}
