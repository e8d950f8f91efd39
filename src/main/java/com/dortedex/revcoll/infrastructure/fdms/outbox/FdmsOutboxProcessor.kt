/*
 * Drains queued fiscal receipts from the local transaction store and submits each to the ZIMRA
 * fiscal device service through the FDMS SDK, recording the outcome back on the transaction row.
 * processOutbox is the entry point: it claims a single-run flag, checks the stored fiscal day
 * status, loads a batch of pending rows, and sends each one through processTransaction,
 * submitToZimra and, on failure, handleSubmissionError. Every submission attempt and outcome is
 * also written as a fiscal-day event row. After a batch with at least one success,
 * runRecoveryCheck counts failed, stranded, Red-flagged and missing receipts for the current
 * fiscal day and publishes the result through a StateFlow.
 */
package com.dortedex.revcoll.infrastructure.fdms.outbox

import android.util.Base64
import android.util.Log
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayEventType
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity
import com.dortedex.revcoll.infrastructure.fdms.receipts.ValidationError
import com.dortedex.revcoll.infrastructure.fdms.receipts.ZimraValidationCodes
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.ListSerializer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Processes pending receipts from the outbox and submits them to FDMS/ZIMRA.
 */
@Singleton
class FdmsOutboxProcessor @Inject constructor(
    private val transactionDao: TransactionSuspendDao,
    private val fdmsSdkProvider: FdmsSdkProvider,
    private val receiptSerializer: ReceiptSerializer,
    private val deviceStateDao: DeviceStateDao,
    private val fiscalDayEventDao: FiscalDayStatusEventDao,
    private val validationNotifier: FdmsValidationNotifier,
    private val failureReporter: TerminalFailureReporter,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Retry timing, batch limits and failure classification used by handleSubmissionError and
     * processOutbox.
     */
    companion object {
        private const val TAG = "FdmsOutboxProcessor"

        /** Backoff delays for transient retries (1 min → 4 h). */
        private val RETRY_DELAYS = listOf(
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.MINUTES.toMillis(5),
            TimeUnit.MINUTES.toMillis(15),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.HOURS.toMillis(4)
        )
        /**
         * Matches the five entries of RETRY_DELAYS, so retry counts 0 to 4 each pick their own
         * delay and the getOrElse fallback in handleSubmissionError is not reached before this
         * limit stops retries.
         */
        private const val MAX_RETRIES = 5
        /**
         * Upper bound passed to the pending-row query, so one processOutbox call submits at most
         * this many receipts and later rows wait for another trigger.
         */
        private const val BATCH_SIZE = 10

        /**
         * Marker prepended to the failure reason when a receipt is permanently
         * failed.
         */
        const val PERMANENT_FAILURE_MARKER = "[PERMANENT] "

        /**
         * ZIMRA error codes that indicate permanent failures (no retry).
         */
        private val PERMANENT_ERROR_CODES = setOf(
            "VALIDATION_ERROR",
            "RECEIPT_VALIDATION_FAILED",
            "INVALID_FORMAT",
            "REQUIRED_FIELD",
            "DEVICE_NOT_REGISTERED",
            "CERTIFICATE_EXPIRED",
            "CERTIFICATE_INVALID"
        )
    }

    /**
     * Single-run guard for processOutbox; it is set only by compareAndSet, and every exit path
     * sets it back to false.
     */
    private val _isProcessing = MutableStateFlow(false)
    val isProcessing: StateFlow<Boolean> = _isProcessing.asStateFlow()

    /**
     * Holds only the success count of the last completed batch, not failures, and is left
     * unchanged by skipped or paused runs.
     */
    private val _lastProcessedCount = MutableStateFlow(0)
    val lastProcessedCount: StateFlow<Int> = _lastProcessedCount.asStateFlow()

    /** Result of the most recent recovery check, or null if none has run. */
    private val _lastRecoveryResult = MutableStateFlow<RecoveryResult?>(null)
    val lastRecoveryResult: StateFlow<RecoveryResult?> = _lastRecoveryResult.asStateFlow()

    /**
     * Process pending receipts from the outbox.
     */
    suspend fun processOutbox(): ProcessResult = withContext(ioDispatcher) {
        // compareAndSet makes the check and claim atomic, so two overlapping callers cannot both
        // pass; the loser returns zero counts with an error text, which makes allSucceeded false.
        if (!_isProcessing.compareAndSet(false, true)) {
            Log.d(TAG, "Already processing, skipping")
            return@withContext ProcessResult(0, 0, "Already processing")
        }

        // Any exception from the read is swallowed into null, so a broken device-state table does
        // not stop submission.
        val deviceState = try { deviceStateDao.getFirst() } catch (e: Exception) { null }
        val status = deviceState?.fiscalDayStatus
        // A closing or closed fiscal day pauses the whole batch and clears the processing flag,
        // so nothing is marked failed or retried. A failed device-state read gives a null status,
        // and processing goes ahead.
        if (status == "FiscalDayCloseInitiated" || status == "FiscalDayClosed") {
            Log.d(TAG, "Skipping outbox processing: server fiscal day status is $status " +
                "— submission would be rejected. Will retry on next trigger.")
            // This return comes before the try/finally below, so the flag has to be cleared by
            // hand here or every later run would be skipped.
            _isProcessing.value = false
            return@withContext ProcessResult(0, 0, "Server status $status — submission paused")
        }

        // The flag was claimed atomically at the top. Every return below sits inside the
        // try, so the finally block clears it, including the SDK-unavailable return.
        var successCount = 0
        var failureCount = 0

        try {
            // The SDK is checked once for the batch; submitToZimra and logReceiptEvent fetch it
            // again on every call.
            val sdk = fdmsSdkProvider.getSdk()
            if (sdk == null) {
                Log.w(TAG, "SDK not available")
                return@withContext ProcessResult(0, 0, "SDK not available")
            }

            val now = System.currentTimeMillis()
            // The current time is passed along with the batch size; retry rows are stamped with a
            // next-attempt time of now plus a backoff delay in handleSubmissionError.
            val pending = transactionDao.getOutboxPending(now, BATCH_SIZE)
            Log.d(TAG, "Processing ${pending.size} pending transactions")

            // Receipts are submitted one at a time in the order returned. A false result only
            // increments failureCount, but an exception escaping processTransaction ends the loop
            // and jumps to the outer catch with the counts gathered so far.
            for (transaction in pending) {
                val success = processTransaction(transaction)
                if (success) {
                    successCount++
                } else {
                    failureCount++
                }
            }

            _lastProcessedCount.value = successCount
            Log.i(TAG, "Outbox processing complete: $successCount succeeded, $failureCount failed")

            // Recovery check: report failed, stranded, Red-flagged and missing receipts
            // for the current fiscal day.
            if (successCount > 0) {
                try {
                    val recoveryResult = runRecoveryCheck(successCount)
                    if (recoveryResult.hasIssues) {
                        Log.w(TAG, "Recovery issues: ${recoveryResult.strandedCount} stranded, " +
                            "error: ${recoveryResult.message}")
                    } else {
                        Log.d(TAG, "Recovery check clean: ${recoveryResult.syncedCount} synced")
                    }
                    _lastRecoveryResult.value = recoveryResult
                } catch (e: Exception) {
                    Log.e(TAG, "Recovery check failed", e)
                }
            }

            // Returned as the value of the try expression; error is null here even when some
            // receipts failed.
            ProcessResult(successCount, failureCount, null)

        } catch (e: Exception) {
            Log.e(TAG, "Error processing outbox", e)
            // Partial counts are kept, so a caller can see how far the batch got before the
            // exception.
            ProcessResult(successCount, failureCount, e.message)
        } finally {
            _isProcessing.value = false
        }
    }

    /**
     * Returns true only when the receipt was accepted or matched as an already-submitted
     * duplicate. Missing or unparseable JSON marks the row failed without the permanent marker and
     * without a failure report, and no submit event is logged for it.
     */
    private suspend fun processTransaction(transaction: TransactionEntity): Boolean {
        // Deserialize the stored receipt JSON to get the proper Receipt object
        val receiptJson = transaction.fdmsReceiptJson
        val receipt = if (!receiptJson.isNullOrEmpty()) {
            try {
                receiptSerializer.deserialize(receiptJson)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to deserialize receipt for transaction ${transaction.transactionId}", e)
                transactionDao.markFailed(
                    transaction.transactionId,
                    "Invalid receipt JSON: ${e.message}",
                    System.currentTimeMillis()
                )
                return false
            }
        } else {
            Log.e(TAG, "Transaction ${transaction.transactionId} has no receipt JSON")
            transactionDao.markFailed(
                transaction.transactionId,
                "No receipt JSON stored",
                System.currentTimeMillis()
            )
            return false
        }

        return submitToZimra(transaction, receipt)
    }

    /**
     * Submits one receipt and writes the outcome to the row and the event log. Success stores the
     * server signature and validation results; a duplicate that matches local history is treated
     * as success; any other failure goes to handleSubmissionError.
     */
    private suspend fun submitToZimra(
        transaction: TransactionEntity,
        receipt: Receipt
    ): Boolean {
        val sdk = fdmsSdkProvider.getSdk() ?: return false

        // A missing SDK, configuration, device or device ID all collapse to the empty string
        // tested next.
        val deviceId = fdmsSdkProvider.getSdk()?.configuration?.device?.deviceId ?: ""

        if (deviceId.isEmpty()) {
            Log.e(TAG, "Cannot get device ID for transaction ${transaction.transactionId}")
            // Passed as retryable, and CONFIGURATION_MISSING is not in PERMANENT_ERROR_CODES, so
            // this path schedules a backoff retry rather than failing permanently.
            handleSubmissionError(transaction, "CONFIGURATION_MISSING", "Device ID not configured", true)
            return false
        }

        // Logged before the network call, so an attempt is recorded even if submitInvoice throws
        // and the batch is aborted.
        logReceiptEvent(
            transaction = transaction,
            eventType = FiscalDayEventType.RECEIPT_SUBMIT_ATTEMPTED,
            errorCode = null,
            errorMessage = null,
            context = """{"status":"attempted"}"""
        )

        // Submit to ZIMRA
        val result = sdk.receipts.submitInvoice(receipt)

        return when (result) {
            is Result.Success -> {
                val response = result.value
                // For example, errors holding one warning and one critical entry give status
                // CRITICAL and the critical entry's code, whatever their order in the list.
                val status = validationStatus(response.validationErrors)
                val validationCode = validationCode(response.validationErrors)
                if (status == "CRITICAL") {
                    Log.e(
                        TAG,
                        "Transaction ${transaction.transactionId} accepted by ZIMRA " +
                            "(globalNo=${response.globalNo}) but flagged $validationCode " +
                            "(Red) — this will block fiscal-day close: " +
                            ZimraValidationCodes.describe(validationCode),
                    )
                } else {
                    Log.i(
                        TAG,
                        "Transaction ${transaction.transactionId} submitted, " +
                            "globalNo=${response.globalNo}, validation=$status"
                    )
                }

                // If encoding throws, an empty signature is stored and the receipt is still marked
                // submitted.
                val serverSignatureBase64 = try {
                    Base64.encodeToString(response.signatureData.signature, Base64.NO_WRAP) ?: ""
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to encode server signature", e)
                    ""
                }

                transactionDao.markSubmitted(
                    transactionId = transaction.transactionId,
                    serverSignature = serverSignatureBase64,
                    submittedAt = System.currentTimeMillis(),
                    operationId = response.operationId,
                    receiptId = response.receiptId,
                    validationStatus = status,
                    validationColor = validationColor(response.validationErrors),
                    validationCode = validationCode,
                    validationErrorsJson = validationErrorsJson(response.validationErrors),
                )

                val context = buildSuccessContext(
                    operationId = response.operationId,
                    validationErrors = response.validationErrors
                )
                logReceiptEvent(
                    transaction = transaction,
                    eventType = FiscalDayEventType.RECEIPT_SUBMITTED,
                    errorCode = validationCode,
                    errorMessage = null,
                    context = context
                )

                // Surface a Red flag immediately so an admin can intervene
                // before it silently blocks the fiscal-day close.
                if (status == "CRITICAL") {
                    // Uses the globalNo stored on the transaction, not the one in the server
                    // response.
                    validationNotifier.notifyCriticalValidation(
                        globalNo = transaction.fdmsReceiptGlobalNo,
                        code = validationCode,
                        description = ZimraValidationCodes.describe(validationCode),
                    )
                }

                true
            }

            is Result.Failure -> {
                val error = result.primaryError
                Log.w(TAG, "Transaction ${transaction.transactionId} submission failed: ${error.message}")

                // Before treating this as fatal, check whether the duplicate is an
                // already-submitted receipt from our own transaction history.
                if (isAlreadySubmittedDuplicate(error, transaction, receipt)) {
                    val now = System.currentTimeMillis()
                    Log.w(
                        TAG,
                        "Treating duplicate/already-submitted response as success for transaction " +
                            "${transaction.transactionId}, globalNo=${transaction.fdmsReceiptGlobalNo}"
                    )

                    transactionDao.markSubmitted(
                        transactionId = transaction.transactionId,
                        serverSignature = transaction.fdmsServerSignature ?: "",
                        submittedAt = now,
                        operationId = transaction.fdmsSubmissionOperationId,
                        receiptId = transaction.fdmsReceiptId,
                        validationStatus = transaction.fdmsValidationStatus,
                        validationColor = transaction.fdmsValidationColor,
                        validationCode = transaction.fdmsValidationCode,
                        validationErrorsJson = transaction.fdmsValidationErrorsJson
                    )

                    logReceiptEvent(
                        transaction = transaction,
                        eventType = FiscalDayEventType.RECEIPT_SUBMITTED,
                        errorCode = error.code,
                        errorMessage = "Marked submitted after idempotent duplicate response: ${error.message}",
                        context = """{"status":"duplicate_already_submitted"}"""
                    )

                    return true
                }

                // The row update happens first; the event below is built from the transaction
                // object loaded before the update, so its previous status and attempt number
                // reflect the state before this failure.
                handleSubmissionError(transaction, error.code, error.message, error.isRetryable())
                logReceiptEvent(
                    transaction = transaction,
                    eventType = FiscalDayEventType.RECEIPT_SUBMIT_FAILED,
                    errorCode = error.code,
                    errorMessage = error.message,
                    context = """{"retryable":${error.isRetryable()}}"""
                )

                false
            }
        }
    }

    /**
     * Chooses between permanent failure, exhausted retries and a scheduled retry. For example, a
     * retryable error on a row with retry count 1 is retried after 5 minutes, the same error at
     * retry count 5 is marked failed with a non-permanent report, and DEVICE_NOT_REGISTERED is
     * permanent regardless of the retryable flag.
     */
    private suspend fun handleSubmissionError(
        transaction: TransactionEntity,
        errorCode: String,
        errorMessage: String,
        isRetryable: Boolean
    ) {
        val now = System.currentTimeMillis()

        // A code in PERMANENT_ERROR_CODES wins over the retryable flag, so a code the SDK
        // considers retryable still fails permanently here.
        if (!isRetryable || errorCode in PERMANENT_ERROR_CODES) {
            Log.w(TAG, "Transaction ${transaction.transactionId} permanently failed: $errorMessage")
            transactionDao.markFailed(
                transaction.transactionId,
                "$PERMANENT_FAILURE_MARKER$errorMessage",
                now
            )
            // Both failure branches report to failureReporter; only this one sets permanent to
            // true and adds PERMANENT_FAILURE_MARKER to the stored reason.
            failureReporter.report(
                transaction.toFiscalisationFailure(
                    errorCode, errorMessage, permanent = true,
                ),
            )
        } else {
            if (transaction.fdmsRetryCount >= MAX_RETRIES) {
                Log.w(TAG, "Transaction ${transaction.transactionId} exceeded max retries")
                transactionDao.markFailed(
                    transaction.transactionId,
                    "Max retries exceeded. Last error: $errorMessage",
                    now
                )
                failureReporter.report(
                    transaction.toFiscalisationFailure(
                        errorCode, errorMessage, permanent = false,
                    ),
                )
            } else {
                // The count indexes the delay list directly: count 0 gives 1 minute, 2 gives 15
                // minutes, 4 gives 4 hours.
                val delay = RETRY_DELAYS.getOrElse(transaction.fdmsRetryCount) { RETRY_DELAYS.last() }
                Log.d(TAG, "Transaction ${transaction.transactionId} will retry after ${delay/1000}s (attempt ${transaction.fdmsRetryCount + 1})")
                // The arguments are the transaction ID, the error text, the next-attempt time and
                // the time of this failure.
                transactionDao.markRetryable(
                    transaction.transactionId,
                    errorMessage,
                    now + delay,
                    now
                )
            }
        }
    }

    /**
     * Writes one fiscal-day event row for a receipt. The write is silently skipped when the SDK,
     * its device ID or the transaction's fiscal day number is missing, so event history can have
     * gaps without any error being raised.
     */
    private suspend fun logReceiptEvent(
        transaction: TransactionEntity,
        eventType: FiscalDayEventType,
        errorCode: String?,
        errorMessage: String?,
        context: String?
    ) {
        val sdk = fdmsSdkProvider.getSdk() ?: return
        val deviceId = sdk.configuration?.device?.deviceId ?: return
        val fiscalDayNo = transaction.fdmsFiscalDayNo ?: return

        fiscalDayEventDao.insert(
            FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = eventType.name,
                previousStatus = transaction.fdmsSubmissionStatus,
                newStatus = when (eventType) {
                    // Only a successful submission records a new status; all other event types
                    // repeat the transaction's current status as both previous and new.
                    FiscalDayEventType.RECEIPT_SUBMITTED -> "SUBMITTED"
                    FiscalDayEventType.RECEIPT_SUBMIT_FAILED -> transaction.fdmsSubmissionStatus
                    else -> transaction.fdmsSubmissionStatus
                },
                source = "SYSTEM",
                timestamp = System.currentTimeMillis(),
                contextJson = buildString {
                    // The context text is added as raw JSON under detail, while errorCode has its
                    // double quotes escaped before being wrapped in quotes.
                    append("{")
                    append("\"transactionId\":${transaction.transactionId}")
                    if (!context.isNullOrBlank()) {
                        append(",\"detail\":")
                        append(context)
                    }
                    if (!errorCode.isNullOrBlank()) {
                        append(",\"errorCode\":\"")
                        append(errorCode.replace("\"", "\\\""))
                        append("\"")
                    }
                    append("}")
                },
                errorMessage = errorMessage,
                relatedReceiptGlobalNo = transaction.fdmsReceiptGlobalNo,
                attemptNumber = transaction.fdmsRetryCount + 1
            )
        )
    }

    /**
     * CRITICAL if any entry is critical, WARNING for a non-empty list with no critical entry, OK
     * for an empty list.
     */
    private fun validationStatus(errors: List<ValidationError>): String = when {
        errors.any { it.isCritical() } -> "CRITICAL"
        errors.isNotEmpty() -> "WARNING"
        else -> "OK"
    }

    /**
     * Prefers the first critical entry's color and falls back to the first entry of any kind; an
     * empty list gives null.
     */
    private fun validationColor(errors: List<ValidationError>): String? {
        return errors.firstOrNull { it.isCritical() }?.color ?: errors.firstOrNull()?.color
    }

    private fun validationCode(errors: List<ValidationError>): String? {
        return errors.firstOrNull { it.isCritical() }?.code ?: errors.firstOrNull()?.code
    }

    /**
     * Returns null rather than an empty array for no errors, so both the stored column and the
     * success context omit the field.
     */
    private fun validationErrorsJson(errors: List<ValidationError>): String? {
        if (errors.isEmpty()) return null
        // Errors that arrive without a message get a local description
        // from ZimraValidationCodes and are tagged as locally annotated.
        val annotated = errors.map { err ->
            if (err.message != null) err
            else {
                val msg = ZimraValidationCodes.describe(err.code)
                err.copy(message = msg, messageSource = "axis-local")
            }
        }
        // Serialised with the shared FdmsJson instance and the ValidationError serializer.
        return FdmsJson.instance.encodeToString(ListSerializer(ValidationError.serializer()), annotated)
    }

    /**
     * Builds the detail object for a successful submit event. Both fields present give
     * {"operationId":"op","validationErrors":[...]}, and both absent give {}; the comma is written
     * only when an operationId came before.
     */
    private fun buildSuccessContext(
        operationId: String?,
        validationErrors: List<ValidationError>
    ): String {
        val errorsJson = validationErrorsJson(validationErrors)
        return buildString {
            append("{")
            if (operationId != null) {
                append("\"operationId\":\"")
                append(operationId.replace("\"", "\\\""))
                append("\"")
            }
            if (errorsJson != null) {
                if (operationId != null) append(",")
                append("\"validationErrors\":")
                append(errorsJson)
            }
            append("}")
        }
    }

    /**
     * Determines whether the submission error is actually a "duplicate already-submitted" receipt.
     *
     * If the local transaction:
     *  - has the same globalNo as the receipt being submitted,
     *  - already has a device signature,
     * and the error text or status code indicates a duplicate, the receipt is
     * effectively already accepted and we can treat this as success.
     */
    private fun isAlreadySubmittedDuplicate(
        error: FdmsError,
        transaction: TransactionEntity,
        receipt: Receipt
    ): Boolean {
        // Both sides must be non-null and equal; a transaction with no stored globalNo never
        // counts as a duplicate.
        val sameGlobal = transaction.fdmsReceiptGlobalNo != null && receipt.globalNo == transaction.fdmsReceiptGlobalNo
        if (!sameGlobal) return false
        if (transaction.fdmsDeviceSignature.isNullOrBlank()) return false

        // statusCode is used only if the error metadata holds an Int under that key; any other
        // type yields null.
        val statusCode = error.metadata["statusCode"] as? Int
        val text = "${error.code} ${error.message}".lowercase()
        // && binds tighter than ||, so the last two lines are separate alternatives. For example,
        // the text "receipt already recorded" matches through receipt plus already, and a 409
        // whose text mentions submitted matches through the last line.
        return text.contains("duplicate") ||
            text.contains("already submitted") ||
            text.contains("already exists") ||
            text.contains("receipt") && text.contains("already") ||
            statusCode == 409 && (text.contains("receipt") || text.contains("submitted"))
    }

    /**
     * Checks local receipt state for the current fiscal day.
     *
     * Reports missing globalNos in the submitted sequence, failed and stranded
     * receipts and receipts flagged Red by ZIMRA.
     *
     * @param syncedCount Number of transactions just synced this cycle.
     * @return RecoveryResult with stats about the current state.
     */
    private suspend fun runRecoveryCheck(syncedCount: Int): RecoveryResult {
        // Each early return reports zero stranded receipts; the SDK and status-fetch failures
        // carry a message, while a missing device state or fiscal day returns no message.
        val sdk = fdmsSdkProvider.getSdk()
            ?: return RecoveryResult(syncedCount, 0, "SDK not available for recovery check")
        val deviceState = deviceStateDao.getFirst()
            ?: return RecoveryResult(syncedCount, 0, null)

        val localCurrentDay = deviceState.currentFiscalDayNo
        // A day number of zero or less means there is no current fiscal day to check.
        if (localCurrentDay <= 0) {
            return RecoveryResult(syncedCount, 0, null)
        }

        // Fetch ZIMRA's fiscal day status
        val statusResult = sdk.fiscalDay.getStatus()
        // The server status is fetched and logged but the counts below are computed only from
        // local data.
        val serverStatus = when (statusResult) {
            is Result.Success -> statusResult.value
            is Result.Failure -> {
                val error = statusResult.primaryError
                Log.w(TAG, "Recovery check: fiscal day status fetch failed: ${error.message}")
                return RecoveryResult(
                    syncedCount,
                    0,
                    "Fiscal day status check failed: ${error.message}"
                )
            }
        }

        Log.d(TAG, "Recovery check: server fiscal day ${serverStatus.fiscalDayNo}, " +
            "status=${serverStatus.status}")

        // Pull local counts for this fiscal day
        val counts = transactionDao.getFdmsStatusCountsForFiscalDay(localCurrentDay)
        // detectGlobalNoGaps compares neighbours only, so it finds gaps correctly when this list
        // is in ascending order.
        val globalNos = transactionDao.getSubmittedGlobalNosForFiscalDay(localCurrentDay)
        val missingRanges = detectGlobalNoGaps(globalNos)
        // Each range adds end minus start plus one; ranges 5..7 and 10..10 give a missing count of
        // 4.
        val missingCount = missingRanges.sumOf { it.endInclusive - it.start + 1 }.toInt()
        // Red-flagged receipts are not in this total, but they still appear in the message, which
        // alone makes hasIssues true.
        val stranded = counts.failed + counts.stranded + missingCount

        val issues = buildList {
            if (missingCount > 0) {
                add("$missingCount missing receipt(s) in the submitted sequence " +
                    "(${missingRanges.joinToString { "${it.start}-${it.endInclusive}" }})")
            }
            if (counts.failed > 0) add("${counts.failed} receipt(s) failed ZIMRA submission")
            if (counts.stranded > 0) add("${counts.stranded} receipt(s) stranded")
            if (counts.criticalValidation > 0) add("${counts.criticalValidation} receipt(s) flagged Red by ZIMRA")
        }
        val message = if (issues.isEmpty()) null else
            "Fiscal day $localCurrentDay: ${issues.joinToString("; ")}. " +
                "These will block or fail CloseDay until resolved."

        if (message != null) {
            Log.w(TAG, "Recovery check found issues: $message")
        }

        return RecoveryResult(syncedCount, stranded, message)
    }

    /** Inclusive ranges of missing globalNos between the smallest and largest submitted receipt. */
    private fun detectGlobalNoGaps(sorted: List<Long>): List<LongRange> {
        // With fewer than two numbers there is no interval in which a gap could exist.
        if (sorted.size < 2) return emptyList()
        val gaps = mutableListOf<LongRange>()
        for (i in 0 until sorted.size - 1) {
            val left = sorted[i]
            val right = sorted[i + 1]
            val diff = right - left
            if (diff > 1) {
                // For example, [3, 4, 8] yields the single range 5..7; neighbours that are equal
                // or one apart add nothing.
                gaps += (left + 1) until right
            }
        }
        return gaps
    }

    /**
     * Get pending count.
     */
    suspend fun getPendingCount(): Int = withContext(ioDispatcher) {
        // Runs the count query on the IO dispatcher; it does not take the single-run flag.
        transactionDao.getOutboxPendingCount()
    }

    /**
     * Get failed count.
     */
    suspend fun getFailedCount(): Int = withContext(ioDispatcher) {
        // Like getPendingCount, it only runs the count query and does not take the processing
        // flag.
        transactionDao.getFailedCount()
    }

    /**
     * Reset failed transactions for retry.
     */
    suspend fun resetFailedForRetry() {
        withContext(ioDispatcher) {
            Log.i(TAG, "Resetting failed transactions for retry")
            // Unlike resetFailedThenProcess, only re-arms rows and does not start a submission
            // pass.
            transactionDao.resetFailedForRetry()
        }
    }

    /**
     * Re-arm TRANSIENTLY-failed receipts for immediate resubmission and then
     * drain them via the normal FdmsOutboxProcessor path. Used before close-day
     * to flush receipts that failed transiently.
     */
    suspend fun resetFailedThenProcess(): ProcessResult {
        // The reset runs before the processing flag is checked, so if a batch is already running
        // the rows are re-armed but this call returns the "Already processing" result.
        withContext(ioDispatcher) {
            Log.i(TAG, "Re-arming transiently-failed receipts before close drain")
            transactionDao.resetTransientFailedForRetry()
        }
        return processOutbox()
    }

    /**
     * Counts for one processOutbox call plus an error text for skipped, paused or aborted runs.
     */
    data class ProcessResult(
        val successCount: Int,
        val failureCount: Int,
        val error: String?
    ) {
        val totalProcessed: Int get() = successCount + failureCount
        /**
         * A skipped run with zero counts is still not a full success, because its error text is
         * non-null.
         */
        val allSucceeded: Boolean get() = failureCount == 0 && error == null
    }

    /**
     * Result of a post-submission recovery check.
     *
     * @param syncedCount Number of transactions just synced this cycle.
     * @param strandedCount Number of failed, stranded and missing receipts for the fiscal day.
     * @param message Human-readable recovery message, or null if no issues found.
     */
    data class RecoveryResult(
        val syncedCount: Int,
        val strandedCount: Int,
        val message: String?
    ) {
        /**
         * Either a positive count or a message is enough, so Red flags or a failed status fetch
         * count as issues even with zero stranded receipts.
         */
        val hasIssues: Boolean get() = strandedCount > 0 || message != null
    }
}
