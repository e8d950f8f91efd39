/*
 * Drives the transaction details screen. It streams one transaction from the use case and turns
 * each emission into a single UI state holding totals, fiscal info, a QR image and correction
 * eligibility. It also handles reprinting and raising credit and debit notes. All work runs in
 * viewModelScope and writes to the one _uiState flow through update-and-copy, and screen actions
 * arrive through onEvent. Loading starts in init from the saved-state argument, and the public
 * loadTransaction(Long) can replace that stream; loadJob keeps only one collection alive. Both
 * note flows use the same order: mark busy, check the device corrections setting, authenticate a
 * supervisor over the network, require a positive shift number, then call the use case.
 */
package com.dortedex.revcoll.ui.history.compose.details

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.database.modern.repositories.contracts.PrintHistorySuspendRepository
import com.dortedex.revcoll.domain.usecases.modern.transactions.CorrectionEligibility
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateCreditNoteUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateDebitNoteUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.enums.PrintOption
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects all collaborators. The SavedStateHandle is only read once, to take the transaction
 * ID; it is not kept as a field.
 */
@HiltViewModel
class TransactionDetailsViewModel @Inject constructor(
    private val getFullTransactionUseCase: GetFullTransactionUseCase,
    private val printManager: PrintManager,
    private val printHistoryRepository: PrintHistorySuspendRepository,
    private val createCreditNoteUseCase: CreateCreditNoteUseCase,
    private val createDebitNoteUseCase: CreateDebitNoteUseCase,
    private val authApiService: AuthApiService,
    private val dataStoreManager: DataStoreManager,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<TransactionDetailsUiState, TransactionDetailsUiEvent>() {

    companion object {
        private const val TAG = "TransactionDetailsViewModel"
        private const val ARG_TRANSACTION_ID = "transactionId"
        /**
         * Width and height in pixels requested from the QR writer. generateQrCode sizes its bitmap
         * from the matrix the writer returns, not from this constant.
         */
        private const val QR_CODE_SIZE = 512

        /**
         * Shared by the credit and debit note paths when the device setting turns corrections off
         * at confirm time.
         */
        private const val CORRECTIONS_DISABLED_MESSAGE =
            "Corrections have been turned off on this device."
    }

    /**
     * Every handler changes this through update { copy(...) }, which replaces the whole state
     * atomically. Coroutines that finish in any order therefore only overwrite the fields they
     * name.
     */
    override val _uiState = MutableStateFlow(TransactionDetailsUiState())

    /**
     * Null when the navigation argument is absent. In that case the init load sets the invalid-ID
     * error and never starts a collection.
     */
    private val transactionId: Long? = savedStateHandle[ARG_TRANSACTION_ID]

    /**
     * The coroutine currently collecting the transaction flow. Both loadTransaction overloads
     * cancel it before launching a new one, so only one stream writes transaction data into the
     * state.
     */
    private var loadJob: Job? = null

    init {
        // Loading starts as soon as the model is created, so the screen never has to ask for the
        // first load.
        loadTransaction()
    }

    override fun onEvent(event: TransactionDetailsUiEvent) {
        // Opening and dismissing dialogs change state synchronously. Confirm and reprint events
        // launch coroutines and return at once, and their outcome arrives later through the state.
        when (event) {
            is TransactionDetailsUiEvent.ReprintReceipt -> handleReprintReceipt()
            is TransactionDetailsUiEvent.ShareReceipt -> handleShareReceipt()
            is TransactionDetailsUiEvent.CreateCreditNote -> showCreditNoteDialog()
            is TransactionDetailsUiEvent.ConfirmCreditNote ->
                handleConfirmCreditNote(event.username, event.password, event.reason)

            is TransactionDetailsUiEvent.DismissCreditNoteDialog -> handleDismissCreditNoteDialog()
            is TransactionDetailsUiEvent.CreateDebitNote -> showDebitNoteDialog()
            is TransactionDetailsUiEvent.ConfirmDebitNote ->
                handleConfirmDebitNote(
                    event.username, event.password, event.reason, event.amountCents
                )

            is TransactionDetailsUiEvent.DismissDebitNoteDialog -> handleDismissDebitNoteDialog()
            is TransactionDetailsUiEvent.DismissPrintError -> _uiState.update {
                // Only the error is cleared. isPrinting and the other fields keep their values.
                it.copy(printError = null)
            }

            is TransactionDetailsUiEvent.DismissPrintSuccess -> _uiState.update {
                it.copy(printSuccess = false)
            }

            // Events meant for the screen; nothing to do here.
            TransactionDetailsUiEvent.NavigateBackWithRefresh,
            TransactionDetailsUiEvent.ShowReprintSuccess,
            is TransactionDetailsUiEvent.ShowReprintError -> Unit

            is TransactionDetailsUiEvent.NavigateBack -> {
                // Pass through to the screen for navigation handling
                viewModelScope.launch {
                    // The event is relayed unchanged to the screen through sendEvent, inside
                    // viewModelScope.
                    sendEvent(event)
                }
            }
        }
    }

    /**
     * Reprint path: check printer settings, reload the transaction for its current currency, ask
     * print history whether that currency allows a reprint, then print. Every early exit below
     * resets isPrinting, or the screen would stay in its printing state.
     */
    private fun handleReprintReceipt() {
        // Without a loaded transaction the request is ignored and the state is not touched.
        val transaction = _uiState.value.transaction ?: return
        viewModelScope.launch {
            _uiState.update {
                // Both outcome flags are cleared so a previous success or error does not show
                // while the new attempt runs.
                it.copy(isPrinting = true, printError = null, printSuccess = false)
            }

            try {
                // Check if printer settings exist
                if (!dataStoreManager.checkPrinterSettings()) {
                    // Stops before any database or printer call when the data store reports no
                    // printer settings.
                    _uiState.update {
                        it.copy(
                            isPrinting = false,
                            printError = "Printer settings not set"
                        )
                    }
                    return@launch
                }

                // Reload the transaction to get its current currency
                val transactionResult = getFullTransactionUseCase
                    .getTransactionWithDetails(transaction.transactionId)

                // getOrNull gives null both for a failed lookup and for a missing row, so both
                // cases show "Transaction not found".
                val freshTransaction = transactionResult.getOrNull()
                if (freshTransaction == null) {
                    _uiState.update {
                        it.copy(
                            isPrinting = false,
                            printError = "Transaction not found"
                        )
                    }
                    return@launch
                }

                // This is the currency stored now, which can differ from the one in the
                // already-loaded state.
                val currentCurrencyCode = freshTransaction.currencyCode

                // Check if we can reprint with this currency
                val canReprintResult = printHistoryRepository.canReprintWithCurrency(
                    transaction.transactionId,
                    currentCurrencyCode
                )

                // Any failure from the repository blocks printing. Its message is shown when it
                // has one, otherwise the generic currency text is shown.
                if (canReprintResult.isFailure) {
                    _uiState.update {
                        it.copy(
                            isPrinting = false,
                            printError = canReprintResult.exceptionOrNull()?.message
                                ?: "Cannot reprint: transaction currency changed"
                        )
                    }
                    return@launch
                }

                // The ID comes from the state snapshot; the fresh copy is only used for the
                // currency check. sendToPrinter sets the final isPrinting, success and error
                // values.
                sendToPrinter(transaction.transactionId)
            } catch (e: Exception) {
                // Catches exceptions thrown by the data store, use case, repository or print
                // manager during any step above, and turns them into a print error.
                Log.e(TAG, "Error reprinting receipt", e)
                _uiState.update {
                    it.copy(
                        isPrinting = false,
                        printError = e.message ?: "Error reprinting receipt"
                    )
                }
            }
        }
    }

    /**
     * Send transaction to printer as a reprint and record the updated reprint count.
     */
    private suspend fun sendToPrinter(transactionId: Long) {
        // The print manager is asked for a REPRINT job, and its Result alone decides between the
        // success and error states below.
        val result = printManager.startTransactionJob(transactionId, PrintOption.REPRINT)

        result.onSuccess {
            // The count is read after the job returns. A failed read shows 0 instead of turning a
            // successful print into an error.
            val reprintCount = printHistoryRepository.getReprintCount(transactionId)
                .getOrNull() ?: 0
            _uiState.update {
                it.copy(
                    isPrinting = false,
                    printSuccess = true,
                    reprintCount = reprintCount
                )
            }
        }

        // Only one of onSuccess and onFailure runs for a given Result, so isPrinting is reset
        // exactly once.
        result.onFailure { exception ->
            _uiState.update {
                it.copy(
                    isPrinting = false,
                    printError = exception.message ?: "Failed to print receipt"
                )
            }
        }
    }

    private fun handleShareReceipt() {
        // TODO: Implement receipt sharing functionality
        Log.d(TAG, "Share receipt not yet implemented")
    }

    /**
     * When the transaction is not eligible, the block reason is written to creditNoteError and the
     * dialog stays closed. For example, a Blocked result with no reason shows the fallback text.
     */
    private fun showCreditNoteDialog() {
        // Show the reason instead of the dialog if the transaction is not eligible.
        val currentState = _uiState.value
        if (!currentState.canCreateCreditNote) {
            _uiState.update {
                it.copy(
                    creditNoteError = currentState.creditNoteBlockedReason
                        ?: "This transaction cannot be credited."
                )
            }
            return
        }
        // The previous error is cleared so a reopened dialog starts clean.
        _uiState.update { it.copy(showCreditNoteDialog = true, creditNoteError = null) }
    }

    /**
     * Handle confirmation of credit note creation with supervisor authorization.
     *
     * Flow:
     * 1. Validate transaction exists
     * 2. Refuse if corrections are turned off
     * 3. Authenticate supervisor credentials via AuthApiService
     * 4. Verify user has Supervisor or Administrator role
     * 5. Get current shift number
     * 6. Create the credit note for the transaction
     * 7. Update UI state with new credit note number
     */
    private fun handleConfirmCreditNote(username: String, password: String, reason: String) {
        // With no transaction loaded, confirming does nothing and isCreatingCreditNote stays
        // false.
        val transaction = _uiState.value.transaction ?: return

        viewModelScope.launch {
            // The busy flag is set before the first check, so every return path below must reset
            // it.
            _uiState.update { it.copy(isCreatingCreditNote = true, creditNoteError = null) }

            // Refuse if corrections are turned off on this device.
            if (!dataStoreManager.getCorrectionsEnabled()) {
                // Only this refusal also closes the dialog. Authentication, shift and use-case
                // failures leave it open so the supervisor can retry. The setting is read again
                // here because the value used for eligibility was captured at load time.
                _uiState.update {
                    it.copy(
                        showCreditNoteDialog = false,
                        isCreatingCreditNote = false,
                        creditNoteError = CORRECTIONS_DISABLED_MESSAGE
                    )
                }
                return@launch
            }

            try {
                // Step 1: Authenticate supervisor credentials
                val authError = authenticateSupervisor(username, password)
                // Null means authorised. Any returned string is shown as the error, and no shift
                // lookup or note creation happens.
                if (authError != null) {
                    _uiState.update {
                        it.copy(
                            isCreatingCreditNote = false,
                            creditNoteError = authError
                        )
                    }
                    return@launch
                }

                // Step 2: Get current shift number
                val shiftNumber = dataStoreManager.getShiftNumber()
                // The shift number is stored as text. "12" becomes 12L and is used. Text that does
                // not parse, null, "0" and negative values all stop here with the no-shift
                // message.
                val shiftNumberLong = shiftNumber?.toLongOrNull()
                if (shiftNumberLong == null || shiftNumberLong <= 0L) {
                    _uiState.update {
                        it.copy(
                            isCreatingCreditNote = false,
                            creditNoteError = "No active shift - a credit note must be raised within a shift."
                        )
                    }
                    return@launch
                }

                // The note is raised by the logged-in user.
                val createdByUserId = dataStoreManager.getLoggedInUserId()

                // Step 3: Create the credit note
                val result = createCreditNoteUseCase.execute(
                    transactionId = transaction.transactionId,
                    shiftId = shiftNumberLong,
                    userId = createdByUserId,
                    reason = reason,
                    authorisedBy = username
                )

                // The returned ID is shown with a prefix, for example 42 becomes "CRN-42".
                // canCreateCreditNote is set to false so the button stays blocked until the next
                // flow emission recomputes eligibility.
                result.onSuccess { creditNoteId ->
                    Log.i(TAG, "Credit note $creditNoteId raised for ${transaction.transactionId}")
                    _uiState.update {
                        it.copy(
                            canCreateCreditNote = false,
                            showCreditNoteDialog = false,
                            isCreatingCreditNote = false,
                            createdCreditNoteNumber = "CRN-$creditNoteId"
                        )
                    }
                }

                // A failed Result from the use case keeps the dialog open with the use case's
                // message, or the fallback text when it has none.
                result.onFailure { exception ->
                    Log.e(TAG, "Failed to raise credit note", exception)
                    _uiState.update {
                        it.copy(
                            isCreatingCreditNote = false,
                            creditNoteError = exception.message ?: "Failed to create credit note"
                        )
                    }
                }
            } catch (e: Exception) {
                // Covers exceptions thrown inside the try, such as network errors from the login
                // call or data store failures. It resets the busy flag and shows the message.
                Log.e(TAG, "Error creating credit note", e)
                _uiState.update {
                    it.copy(
                        isCreatingCreditNote = false,
                        creditNoteError = e.message ?: "Error creating credit note"
                    )
                }
            }
        }
    }

    /**
     * Authenticate supervisor credentials against the backend.
     *
     * Performs a network call to authenticate the provided username/password,
     * then verifies the authenticated user has Supervisor or Administrator role.
     *
     * @return null on success, or an error message string on failure.
     */
    private suspend fun authenticateSupervisor(username: String, password: String): String? {
        // The tenant ID from the data store goes into the login command together with the typed
        // credentials.
        val tenantId = dataStoreManager.getTenantId()
        val loginCommand = LoginPosUserCommand(
            username = username,
            password = password,
            tenantId = tenantId
        )

        // A network exception thrown here is not caught in this method. It reaches the catch block
        // of the calling note handler.
        val response = authApiService.login(loginCommand)

        // A non-successful HTTP status and an empty body are both treated as failed credentials.
        // The status code is logged but not shown to the user.
        if (!response.isSuccessful || response.body() == null) {
            Log.e(TAG, "Supervisor authentication failed: ${response.code()}")
            return "Supervisor authentication failed. Check the username and password."
        }

        // The body was checked for null just above. Only the role of its user is used; nothing
        // from the login response is stored.
        val authData = response.body()!!
        val role = authData.user.role

        // Verify the authenticated user has Supervisor or Administrator role
        if (role != UserRole.SUPERVISOR && role != UserRole.ADMINISTRATOR) {
            Log.e(TAG, "Credit note refused - account is not a supervisor. Role: $role")
            return "That account is not a supervisor. A supervisor must authorise a credit note."
        }

        // Null is the success signal the callers test for.
        return null
    }

    /**
     * Gated by the same canCreateCreditNote flag and creditNoteBlockedReason as the credit note
     * dialog. Only the fallback text and the error field differ.
     */
    private fun showDebitNoteDialog() {
        val currentState = _uiState.value
        if (!currentState.canCreateCreditNote) {
            _uiState.update {
                it.copy(
                    debitNoteError = currentState.creditNoteBlockedReason
                        ?: "This transaction cannot be corrected."
                )
            }
            return
        }
        _uiState.update { it.copy(showDebitNoteDialog = true, debitNoteError = null) }
    }

    /**
     * Raise a debit note with its own supervisor authorisation.
     * The amount is in minor units.
     */
    private fun handleConfirmDebitNote(
        username: String,
        password: String,
        reason: String,
        amountCents: Long
    ) {
        // With no transaction loaded, confirming does nothing and the busy flag stays false.
        val transaction = _uiState.value.transaction ?: return

        viewModelScope.launch {
            // Same ordering rule as the credit path: the busy flag is set first and reset on every
            // exit.
            _uiState.update { it.copy(isCreatingDebitNote = true, debitNoteError = null) }

            // Refuse if corrections are turned off on this device.
            if (!dataStoreManager.getCorrectionsEnabled()) {
                // As in the credit path, only this refusal closes the dialog.
                _uiState.update {
                    it.copy(
                        showDebitNoteDialog = false,
                        isCreatingDebitNote = false,
                        debitNoteError = CORRECTIONS_DISABLED_MESSAGE
                    )
                }
                return@launch
            }

            try {
                val authError = authenticateSupervisor(username, password)
                // On refusal the dialog stays open with the message, and no shift lookup or note
                // creation happens.
                if (authError != null) {
                    _uiState.update {
                        it.copy(
                            isCreatingDebitNote = false,
                            debitNoteError = authError
                        )
                    }
                    return@launch
                }

                val shiftNumber = dataStoreManager.getShiftNumber()
                val shiftNumberLong = shiftNumber?.toLongOrNull()
                // Same shift rule as credit notes: only a parsable value greater than zero
                // continues.
                if (shiftNumberLong == null || shiftNumberLong <= 0L) {
                    _uiState.update {
                        it.copy(
                            isCreatingDebitNote = false,
                            debitNoteError = "No active shift - a debit note must be raised within a shift."
                        )
                    }
                    return@launch
                }

                // amountCents is passed through unchanged as additionalAmount in minor units. For
                // example, 1250 means 12.50 in a two-decimal currency. No userId is passed on this
                // path.
                val result = createDebitNoteUseCase.execute(
                    transactionId = transaction.transactionId,
                    shiftId = shiftNumberLong,
                    additionalAmount = amountCents,
                    reason = reason,
                    authorisedBy = username
                )

                // For example, ID 7 is shown as "DBN-7". The eligibility flags are left as they
                // are.
                result.onSuccess { debitNoteId ->
                    Log.i(TAG, "Debit note $debitNoteId raised for ${transaction.transactionId}")
                    _uiState.update {
                        it.copy(
                            isCreatingDebitNote = false,
                            showDebitNoteDialog = false,
                            createdDebitNoteNumber = "DBN-$debitNoteId"
                        )
                    }
                }

                // A failed Result keeps the dialog open with the use case's message or the
                // fallback text.
                result.onFailure { exception ->
                    Log.e(TAG, "Failed to raise debit note", exception)
                    _uiState.update {
                        it.copy(
                            isCreatingDebitNote = false,
                            debitNoteError = exception.message ?: "Failed to create debit note"
                        )
                    }
                }
            } catch (e: Exception) {
                // Network and data store exceptions from the steps above end here, with the busy
                // flag reset.
                Log.e(TAG, "Error creating debit note", e)
                _uiState.update {
                    it.copy(
                        isCreatingDebitNote = false,
                        debitNoteError = e.message ?: "Error creating debit note"
                    )
                }
            }
        }
    }

    /**
     * The error is cleared along with the flag so the next opening does not show a stale message.
     */
    private fun handleDismissDebitNoteDialog() {
        _uiState.update { it.copy(showDebitNoteDialog = false, debitNoteError = null) }
    }

    /**
     * The error is cleared along with the flag so the next opening does not show a stale message.
     */
    private fun handleDismissCreditNoteDialog() {
        _uiState.update { it.copy(showCreditNoteDialog = false, creditNoteError = null) }
    }

    /**
     * Loads the transaction named by the navigation argument. It uses the same collection logic as
     * the public overload but skips that overload's already-loaded check.
     */
    private fun loadTransaction() {
        // A missing argument sets the invalid-ID error resource and starts no job.
        if (transactionId == null) {
            _uiState.update {
                it.copy(isLoading = false, error = R.string.error_invalid_transaction_id)
            }
            return
        }

        _uiState.update { it.copy(isLoading = true) }

        // Cancels any earlier stream before starting the new one, so two collections never write
        // the state at once.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // collect suspends for as long as the flow keeps emitting. Each emission goes through
            // the branches below, so later changes to the stored transaction replace the state
            // without a manual reload.
            try {
                // Use Flow for reactive updates
                getFullTransactionUseCase
                    .getTransactionWithDetailsFlow(transactionId)
                    .collect { result ->
                        result.onSuccess { transaction ->
                            if (transaction != null) {
                                // Runs the whole derivation again for every non-null emission.
                                updateStateWithTransaction(transaction)
                            } else {
                                _uiState.update {
                                    it.copy(
                                        isLoading = false,
                                        error = R.string.error_transaction_not_found
                                    )
                                }
                            }
                        }
                        // A failed emission sets the load error, but collection continues for any
                        // later emissions.
                        result.onFailure { error ->
                            Log.e(TAG, "Error loading transaction", error)
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    error = R.string.error_loading_transaction
                                )
                            }
                        }
                    }
            } catch (e: Exception) {
                // Cancellation from loadJob?.cancel() or from the end of the scope is rethrown.
                // That way it stops the coroutine instead of showing a load error.
                if (e is CancellationException) throw e
                Log.e(TAG, "Exception loading transaction", e)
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
     * Update UI state with transaction data and computed fields.
     */
    private suspend fun updateStateWithTransaction(transaction: FullTransactionModel) {
        // Totals and fiscal info are derived fresh from each emitted transaction, not kept between
        // emissions.
        val totals = TransactionTotals.fromTransaction(transaction)
        val fdmsInfo = FdmsInfo.fromTransaction(transaction)

        // Generate QR code if FDMS QR code data is available
        val qrCodeData = transaction.fdmsQrCode
        // A null or blank FDMS code skips encoding and leaves qrCodeBitmap null.
        val qrCodeBitmap = if (!qrCodeData.isNullOrBlank()) {
            generateQrCode(qrCodeData)
        } else {
            null
        }

        // Completion status only decides canPrint; eligibility for corrections is computed
        // separately below.
        val isCompleted = transaction.transactionStatus == TransactionStatus.COMPLETED
        // Eligibility for corrections also depends on the device's corrections setting.
        val eligibility = CorrectionEligibility.evaluate(
            transaction = transaction,
            correctionsEnabled = dataStoreManager.getCorrectionsEnabled()
        )
        // The safe casts give a reason and a permanent flag only for Blocked. Any other result
        // gives a null reason and false.
        val creditNoteBlockedReason = (eligibility as? CorrectionEligibility.Blocked)?.reason
        val creditNoteBlockedPermanently =
            (eligibility as? CorrectionEligibility.Blocked)?.permanent == true

        // All derived fields are written in one update so the screen never sees a partial mix of
        // old and new data. The error field is not touched here.
        _uiState.update {
            it.copy(
                transaction = transaction,
                lineItems = transaction.lineItems,
                payments = transaction.payments,
                totals = totals,
                fdmsInfo = fdmsInfo,
                qrCodeBitmap = qrCodeBitmap,
                isLoading = false,
                canCreateCreditNote = eligibility is CorrectionEligibility.Allowed,
                creditNoteBlockedReason = creditNoteBlockedReason,
                creditNoteBlockedPermanently = creditNoteBlockedPermanently,
                canPrint = isCompleted
            )
        }
    }

    /**
     * Generate a QR code bitmap from the given data string.
     */
    private fun generateQrCode(data: String): ImageBitmap? {
        // Encodes the string into a QR matrix and copies it pixel by pixel into an Android bitmap.
        // Any failure returns null instead of throwing.
        return try {
            // Level M error correction, UTF-8 so non-ASCII text encodes correctly, and a
            // one-module quiet zone around the symbol.
            val hints = hashMapOf<EncodeHintType, Any>().apply {
                put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M)
                put(EncodeHintType.CHARACTER_SET, "UTF-8")
                put(EncodeHintType.MARGIN, 1)
            }

            val writer = QRCodeWriter()
            // encode throws when the data does not fit in a QR symbol. The catch below turns that
            // into a null image.
            val bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE, hints)

            val width = bitMatrix.width
            val height = bitMatrix.height
            // RGB_565 uses two bytes per pixel and has no alpha, which is enough for black and
            // white. A 512 by 512 bitmap takes 524,288 bytes.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

            // For a 512 by 512 matrix this makes 262,144 setPixel calls, one per module cell.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }

            bitmap.asImageBitmap()
        } catch (e: Exception) {
            Log.e(TAG, "Error generating QR code", e)
            // Null only hides the QR image; the rest of the transaction still loads.
            null
        }
    }

    /**
     * Load a transaction directly without navigation arguments.
     */
    fun loadTransaction(transactionId: Long) {
        // Skip if the transaction is already loaded
        val currentTransaction = _uiState.value.transaction
        // Returns early only when the same ID is loaded and not loading. For example, with ID 5
        // loaded, a call with 5 returns at once. A call with 6, or a call with 5 while a load is
        // still running, cancels the current stream and starts a new one.
        if (currentTransaction != null &&
            currentTransaction.transactionId == transactionId &&
            !_uiState.value.isLoading) {
            return
        }

        // isLoading is set before the job starts, so the early return above does not fire for a
        // repeated call during this load.
        _uiState.update { it.copy(isLoading = true) }

        // The stream from the navigation argument or from an earlier call is cancelled, so only
        // this ID's emissions update the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // Use Flow for reactive updates
                getFullTransactionUseCase
                    .getTransactionWithDetailsFlow(transactionId)
                    .collect { result ->
                        result.onSuccess { transaction ->
                            if (transaction != null) {
                                updateStateWithTransaction(transaction)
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
                            Log.e(TAG, "Error loading transaction", error)
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    error = R.string.error_loading_transaction
                                )
                            }
                        }
                    }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a newer load or the end of the scope is not
                // reported as a load error.
                if (e is CancellationException) throw e
                Log.e(TAG, "Exception loading transaction", e)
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
     * Clear the current transaction data.
     */
    fun clearTransaction() {
        // Replaces the state with a fresh default instance. loadJob is not cancelled, so a
        // collection that is still running writes the transaction back on its next emission.
        _uiState.update { TransactionDetailsUiState() }
    }

    /**
     * Clear the load error.
     */
    fun clearError() {
        // Only the error resource is cleared; any loaded transaction and the dialog flags stay as
        // they are.
        _uiState.update { it.copy(error = null) }
    }
}
