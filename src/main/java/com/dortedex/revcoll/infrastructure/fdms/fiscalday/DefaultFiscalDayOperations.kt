/*
 * Manages a device's fiscal day against the ZIMRA API and keeps local Room state in step with it.
 * Opening asks the server for its last day number, opens the next day, then records the day
 * locally and seeds its counters. Closing checks server status, validates local state, optionally
 * reconciles counters, signs a signature string, submits CloseDay and polls GetStatus until the
 * close is confirmed, rejected or left unconfirmed. Local state is closed only after polling sees
 * CLOSED, so a timed-out close leaves the day open here. prepareClosureDataWithReconciliation
 * builds the FiscalDayClosureData that closeReconciled consumes, so callers normally prepare and
 * then close.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError.ErrorCategory
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.core.Result.Companion.failure
import com.dortedex.revcoll.infrastructure.fdms.core.Result.Companion.success
import com.dortedex.revcoll.infrastructure.fdms.core.ZimraTimeZone
import com.dortedex.revcoll.infrastructure.fdms.crypto.FiscalDaySignatureBuilder
import com.dortedex.revcoll.infrastructure.fdms.crypto.SignatureService
import com.dortedex.revcoll.infrastructure.fdms.device.GetStatusResponse
import com.dortedex.revcoll.infrastructure.fdms.models.DeviceSignatureData
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayCounter
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayClosureResult
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayHistoryPage
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayInfo
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson

import java.security.MessageDigest
import java.security.PrivateKey
import java.util.Base64

import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.builtins.ListSerializer

/**
 * Default implementation of FiscalDayOperations.
 *
 * Handles the fiscal day lifecycle:
 * - Opening: Checks server status, calls ZIMRA API, persists the day locally and initializes counters
 * - Closing: Reconciles counters, signs closure data, calls API, polls for confirmation, updates state
 * - History: Read-only from ZIMRA API
 */
class DefaultFiscalDayOperations constructor(
    private val apiClient: FiscalDayApiClient,
    private val deviceStateDao: DeviceStateDao,
    private val counterManager: CounterManager,
    private val counterAggregator: FiscalCounterAggregator,
    private val counterDao: FiscalDayCounterDao,
    private val closedDayDao: ClosedFiscalDayDao,
    private val offlineReceiptDao: OfflineReceiptDao,
    private val signatureService: SignatureService,
    private val signatureBuilder: FiscalDaySignatureBuilder = FiscalDaySignatureBuilder(),
    private val privateKeyProvider: () -> PrivateKey?,
    private val pollingConfig: CloseDayPollingConfig = CloseDayPollingConfig(),
    private val reconciliationService: FiscalDayReconciliationService? = null
) : ReconciledFiscalDayCloseOperations {

    companion object {
        /**
         * Log tag shared by every Log call in this class.
         */
        private const val TAG = "FiscalDayOperations"
    }

    /**
     * Returns failure without touching local state when the device is unregistered, the server
     * reports an open day, or OpenDay fails. Once OpenDay succeeds it returns success, even if
     * local persistence fails.
     */
    override suspend fun open(): Result<FiscalDayInfo> {
        Log.d(TAG, "Opening new fiscal day")

        // Only the first device-state row is used as the device identity; an empty table means the
        // device is unregistered. Every public entry point here starts the same way.
        val deviceState = deviceStateDao.getAll().firstOrNull()
            ?: return failure(FdmsError.deviceNotRegistered())

        val deviceId = deviceState.deviceId

        // Step 1: Check ZIMRA server status to get the correct fiscal day number
        Log.d(TAG, "Checking ZIMRA server status before opening day")
        val statusResult = apiClient.getStatus(deviceId)

        // A failed status call is not fatal here: the day number then comes from local state, and
        // the already-open check below is skipped.
        val serverLastFiscalDay: Int? = if (statusResult.isFailure) {
            Log.w(TAG, "Failed to get status from ZIMRA, will attempt open with local state")
            null
        } else {
            // The cast is sound because isFailure was false, so the result is the Success variant.
            val statusResponse = (statusResult as Result.Success<GetStatusResponse>).value
            statusResponse.lastFiscalDayNo
        }

        // Calculate the fiscal day number to open:
        // server last day + 1 when the server reports one, otherwise local last day + 1
        val localNextFiscalDay = if (deviceState.currentFiscalDayNo != 0) {
            // For example, a stored currentFiscalDayNo of 7 gives 8. A stored 0 gives 1, which is
            // also 0 + 1.
            deviceState.currentFiscalDayNo + 1
        } else {
            1
        }

        val fiscalDayToOpen: Int
        // The server's count wins whenever it is known. For example, server last day 12 with local
        // day 9 opens day 13, so a device with stale local state still asks for the right number.
        if (serverLastFiscalDay != null) {
            fiscalDayToOpen = serverLastFiscalDay + 1
            Log.d(TAG, "Server reports last fiscal day: $serverLastFiscalDay, will open day: $fiscalDayToOpen")
        } else {
            fiscalDayToOpen = localNextFiscalDay
            Log.d(TAG, "Using local state to determine fiscal day: $fiscalDayToOpen")
        }

        // Check if server reports a fiscal day is already open
        val statusResponse = if (statusResult is Result.Success) statusResult.value else null
        // This check runs only when the status call succeeded; statuses other than OPEN, including
        // an unrecognised one, let the open proceed.
        if (statusResponse != null) {
            val fiscalDayStatus = FiscalDayStatus.fromApiValue(statusResponse.fiscalDayStatus)
            if (fiscalDayStatus == FiscalDayStatus.OPEN) {
                Log.w(TAG, "Server reports fiscal day ${statusResponse.lastFiscalDayNo} is already open")
                // The error carries the server's last day number, or 0 if the server reported
                // none.
                return failure(FdmsError.fiscalDayAlreadyOpen(serverLastFiscalDay ?: 0))
            }
        }

        // Step 2: Open the fiscal day via API
        val openedAt = Clock.System.now()
        val request = OpenDayRequest(
            fiscalDayNo = fiscalDayToOpen,
            openDateTime = openedAt
        )

        // Nothing has been written locally yet, so an API failure here leaves local state
        // untouched.
        val result = apiClient.openDay(deviceId, request)
        if (result.isFailure) {
            return failure((result as Result.Failure).primaryError)
        }

        // From here on, the day number the server returns is used rather than fiscalDayToOpen.
        // This keeps local records aligned with the server if it assigned a different number.
        val response = (result as Result.Success<OpenDayResponse>).value

        // Use the fiscal day number returned by the server
        val actualFiscalDayNo = response.fiscalDayNo

        // Takes the highest global receipt number known from any source so new receipts continue
        // past all of them. For example, status 120, stored server value 118 and local 125 give
        // 125. A missing status value counts as 0.
        val lastReceiptGlobalNoToUse = maxOf(
            statusResponse?.lastReceiptGlobalNo ?: 0L,   // From ZIMRA status
            deviceState.lastReceiptGlobalNoFromServer,
            deviceState.lastReceiptGlobalNo
        )

        // Step 3: Persist to Room fiscal day table
        val dateOpenedStr = formatDate(openedAt)
        // The day's date is formatted in ZIMRA's time zone from the client-side open instant, not
        // from the server time returned in the response.
        val persistResult = counterManager.openFiscalDay(
            deviceId = deviceId,
            fiscalDayNo = actualFiscalDayNo,
            serverGlobalNo = lastReceiptGlobalNoToUse,
            openedAt = openedAt.toEpochMilliseconds(),
            fiscalDayDate = dateOpenedStr
        )

        // Execution continues even on failure, so counters are still initialized and success is
        // returned for a day the server has opened.
        if (persistResult.isFailure) {
            // This is a critical error - API opened the day but we couldn't persist
            Log.e(TAG, "Failed to open fiscal day locally, but API succeeded. Manual recovery may be needed.")
            // Don't return failure, as the day IS open per ZIMRA
        }

        // Step 4: Initialize counters for the new fiscal day
        counterAggregator.initializeCounters(
            deviceId = deviceId,
            fiscalDayNo = actualFiscalDayNo,
            defaultCurrency = "USD"
        )

        // The returned openedAt is the server's timestamp, and the counts start at zero because no
        // receipts exist yet for the new day.
        Log.i(TAG, "Fiscal day $actualFiscalDayNo opened successfully")

        return success(
            FiscalDayInfo(
                fiscalDayNo = actualFiscalDayNo,
                status = FiscalDayStatus.OPEN,
                openedAt = response.serverDateTime.toString(),
                closedAt = null,
                receiptCount = 0,
                totalSales = null
            )
        )
    }

    /**
     * A plain close never overrides a blocking reconciliation result.
     */
    override suspend fun close(closureData: FiscalDayClosureData): Result<FiscalDayClosureResult> =
        closeReconciled(closureData, allowReconciliationOverride = false)

    /**
     * Order matters: server status, then the local open-day and number checks, then
     * reconciliation, signing, CloseDay and polling. Each failure before CloseDay returns without
     * changing any state. allowReconciliationOverride only lets a blocked reconciliation continue;
     * a reconciliation that itself fails still aborts.
     */
    override suspend fun closeReconciled(
        closureData: FiscalDayClosureData,
        allowReconciliationOverride: Boolean
    ): Result<FiscalDayClosureResult> {
        Log.d(TAG, "Closing fiscal day ${closureData.fiscalDayNo}")

        // Starts as the caller's data and is replaced only when reconciliation supplies counters
        // and a receipt count.
        var effectiveClosureData = closureData

        val deviceState = deviceStateDao.getAll().firstOrNull()
            ?: return failure(FdmsError.deviceNotRegistered())

        val deviceId = deviceState.deviceId

        // Step 1: Check ZIMRA server status first
        Log.d(TAG, "Checking ZIMRA server status before closing day")
        val statusResult = apiClient.getStatus(deviceId)

        if (statusResult is Result.Success) {
            val statusResponse = statusResult.value

            // Check fiscal day status
            val status = FiscalDayStatus.fromApiValue(statusResponse.fiscalDayStatus)
            // A status that fromApiValue does not recognise is not OPEN but matches none of the
            // branches below, so it falls through to the day-number check.
            if (status != FiscalDayStatus.OPEN) {
                Log.w(TAG, "Server reports fiscal day status: ${statusResponse.fiscalDayStatus}")
                if (status == FiscalDayStatus.CLOSED) {
                    return failure(FdmsError.fiscalDayNotOpen())
                }
                // The server is still closing the day: poll until it confirms completion or failure.
                if (status == FiscalDayStatus.CLOSE_INITIATED) {
                    Log.i(TAG, "Server in CLOSE_INITIATED. Polling for completion before retrying.")
                    // This path does not submit CloseDay again; it only waits for the close
                    // already in progress on the server.
                    return when (val poll = pollForClosureCompletion(deviceId, closureData.fiscalDayNo)) {
                        ClosurePollOutcome.Closed -> {
                            // A local close failure is logged only, since the server has already
                            // confirmed the day closed.
                            if (counterManager.closeFiscalDay(deviceId).isFailure) {
                                Log.e(TAG, "Failed to close local fiscal day state after polling success")
                            }
                            deviceStateDao.clearClosingErrorCode(deviceId)
                            // No server signature or hash is available on this path, so the result
                            // carries an empty array and an empty hash, and no archive row is
                            // written.
                            success(
                                FiscalDayClosureResult(
                                    fiscalDayNo = closureData.fiscalDayNo,
                                    closedAt = Clock.System.now().toString(),
                                    closureSignature = ByteArray(0),
                                    closureHash = "",
                                    message = "Fiscal day closed (confirmed via polling)"
                                )
                            )
                        }
                        is ClosurePollOutcome.Failed -> {
                            // The server's error code from the poll metadata is stored on the
                            // device state, or an empty string if it is absent.
                            val processingError = poll.error.metadata?.get("processingError")?.toString() ?: ""
                            deviceStateDao.setClosingErrorCode(deviceId, processingError)
                            failure(poll.error)
                        }
                        // Not seen closed within the poll window. ZIMRA may still be closing - do NOT
                        // report success; the day stays open until a later check sees it closed.
                        ClosurePollOutcome.Unknown -> failure(closeUnconfirmed(closureData.fiscalDayNo))
                    }
                }
                // CLOSE_FAILED only logs; execution continues through the checks below to a fresh
                // CloseDay submission.
                if (status == FiscalDayStatus.CLOSE_FAILED) {
                    val closingErrorCode = statusResponse.fiscalDayClosingErrorCode
                    Log.i(TAG, "Server in CLOSE_FAILED (previous error: ${closingErrorCode ?: "Unknown"}). Proceeding with CloseDay retry per ZIMRA spec.")
                }
            }

            // Step 2: Verify fiscal day number matches (skipped when the server reports none)
            if (statusResponse.lastFiscalDayNo != null && statusResponse.lastFiscalDayNo != closureData.fiscalDayNo) {
                // A null lastFiscalDayNo skips this check; otherwise any difference aborts before
                // signing.
                Log.w(TAG, "Fiscal day mismatch: server=${statusResponse.lastFiscalDayNo}, requested=${closureData.fiscalDayNo}")
                return failure(
                    FdmsError.validation(
                        "Fiscal day mismatch with server: server=${statusResponse.lastFiscalDayNo}, requested=${closureData.fiscalDayNo}"
                    )
                )
            }
        } else {
            // Without server status, only the local checks below guard the close.
            Log.w(TAG, "Failed to get status from ZIMRA before close, will proceed with local validation")
        }

        // Step 3: Local validation
        if (!deviceState.fiscalDayOpen) {
            // These checks run even after a successful server check, so a day the server sees as
            // open but local state marks closed is still rejected.
            return failure(FdmsError.fiscalDayNotOpen())
        }

        if (deviceState.currentFiscalDayNo != closureData.fiscalDayNo) {
            return failure(
                FdmsError.validation(
                    "Fiscal day mismatch: current=${deviceState.currentFiscalDayNo}, requested=${closureData.fiscalDayNo}"
                )
            )
        }

        // Build device signature. Reconciliation, when available, runs first so the signature
        // covers exactly the counters that get submitted.
        reconciliationService?.let { recon ->
            when (val r = recon.reconcile(closureData.fiscalDayNo, deviceState.lastReceiptCounter.toInt())) {
                is Result.Success -> {
                    // A blocked reconciliation stops the close before anything is signed or sent,
                    // unless the caller overrides it.
                    if (!r.value.canProceed && !allowReconciliationOverride) {
                        // A blocked result returns here, before any signing or network call, and
                        // leaves the server and local state unchanged.
                        return failure(reconciliationBlockError(r.value))
                    }
                    // Use reconciled counters and actual receipt count (drift-independent)
                    effectiveClosureData = closureData.copy(
                        deviceSignature = "",
                        counters = r.value.submittedCounters,
                        receiptCounter = r.value.submittedReceiptCount
                    )
                }
                is Result.Failure -> return failure(r.primaryError)
            }
        }

        // Reconciled data always carries a receipt count. Otherwise a null receiptCounter falls
        // back to the device's stored counter.
        val actualReceiptCount = effectiveClosureData.receiptCounter
            ?: deviceState.lastReceiptCounter.toInt()

        // A non-blank prepared signature string is used as given. Reconciliation blanks it above
        // so the string is rebuilt from the reconciled counters.
        val deviceSignatureString = effectiveClosureData.deviceSignature.takeIf { it.isNotBlank() }
            ?: signatureBuilder.buildSignatureString(deviceId, effectiveClosureData)

        // The same UTF-8 bytes feed both the SHA-256 hash and the signing call, so the hash and
        // the signature describe one string.
        val signatureBytes = deviceSignatureString.toByteArray(Charsets.UTF_8)
        Log.d(TAG, "Fiscal day closure signature string: $deviceSignatureString")
        // The device signature sent to ZIMRA combines this hash with the signature bytes produced
        // below.
        val signatureHashBytes = MessageDigest.getInstance("SHA-256").digest(signatureBytes)

        // Get private key and sign
        val privateKey = privateKeyProvider()
            ?: return failure(FdmsError.certificateNotFound("private_key"))

        // A null key from the provider has already returned certificateNotFound, so signing is
        // attempted only with a key present.
        val signResult = signatureService.signRaw(signatureBytes, privateKey)
        if (signResult.isFailure) {
            return failure((signResult as Result.Failure).primaryError)
        }

        // The cast is sound because signResult is not a failure at this point.
        val signatureValue = (signResult as Result.Success<ByteArray>).value

        val deviceSignature = DeviceSignatureData(
            hash = signatureHashBytes,
            signature = signatureValue
        )

        // Call ZIMRA API
        val request = CloseDayRequest(
            fiscalDayNo = effectiveClosureData.fiscalDayNo,
            counters = effectiveClosureData.counters,
            deviceSignature = deviceSignature,
            receiptCounter = actualReceiptCount
        )

        // If CloseDay itself fails, nothing local has changed, and the day stays open both here
        // and as far as this client knows.
        val result = apiClient.closeDay(deviceId, request)
        if (result.isFailure) {
            return failure((result as Result.Failure).primaryError)
        }

        // The response is kept for the archive row and the result, but closure is only trusted
        // after polling below.
        val response = (result as Result.Success<CloseDayResponse>).value

        // Poll until ZIMRA confirms the close, rejects it, or never confirms (unknown)
        when (val closePoll = pollForClosureCompletion(deviceId, closureData.fiscalDayNo)) {
            is ClosurePollOutcome.Failed -> {
                val processingError = closePoll.error.metadata?.get("processingError")?.toString() ?: ""
                deviceStateDao.setClosingErrorCode(deviceId, processingError)
                return failure(closePoll.error)
            }
            // Unconfirmed: leave the day open.
            ClosurePollOutcome.Unknown -> return failure(closeUnconfirmed(closureData.fiscalDayNo))
            // Only a confirmed CLOSED continues to the local close and archive steps below.
            ClosurePollOutcome.Closed -> Unit
        }

        // Clear any error code on success
        deviceStateDao.clearClosingErrorCode(deviceId)

        // Close fiscal day locally
        val closeLocalResult = counterManager.closeFiscalDay(deviceId)
        // As with opening, a local write failure after server success is logged but does not fail
        // the close.
        if (closeLocalResult.isFailure) {
            Log.e(TAG, "Failed to close local fiscal day state, but API succeeded")
        }

        // Snapshot the closure to the closed-day archive
        val fdClosedAt = response.closeDateTime ?: Clock.System.now()
        // The archived date comes from when the day opened, in ZIMRA's time zone, not from the
        // close time.
        val fdDate = formatDate(closureData.openedAt)
        // The totals are read from the counter table for the day, not from the submitted counters.
        // The submitted counters are stored as a JSON list in countersJson.
        closedDayDao.insert(
            ClosedFiscalDayEntity(
                deviceId = deviceId,
                fiscalDayNo = closureData.fiscalDayNo,
                fiscalDayDate = fdDate,
                openDateTime = closureData.openedAt.toEpochMilliseconds(),
                closeDateTime = fdClosedAt.toEpochMilliseconds(),
                receiptCount = response.receiptCount ?: actualReceiptCount,
                totalSalesCents = counterDao.getTotalSales(deviceId, closureData.fiscalDayNo),
                totalTaxCents = counterDao.getTotalTax(deviceId, closureData.fiscalDayNo),
                deviceSignature = deviceSignatureString,
                closureSignature = response.serverSignature?.signature ?: "",
                closureHash = response.closureHash,
                countersJson = FdmsJson.instance.encodeToString(
                    ListSerializer(FiscalDayCounter.serializer()),
                    effectiveClosureData.counters
                ),
                serverDateTime = fdClosedAt.toString()
            )
        )

        // The receipt count logged here prefers the server's count and falls back to the one that
        // was submitted.
        Log.i(TAG, "Fiscal day ${closureData.fiscalDayNo} closed successfully with ${response.receiptCount ?: actualReceiptCount} receipts (operationID: ${response.operationId})")

        // The server's day number and close time are preferred when present. A missing or
        // non-Base64 server signature becomes an empty byte array instead of an error.
        return success(
            FiscalDayClosureResult(
                fiscalDayNo = response.fiscalDayNo ?: closureData.fiscalDayNo,
                closedAt = fdClosedAt.toString(),
                closureSignature = response.serverSignature?.signature?.let {
                    // Malformed Base64 is swallowed here because the close has already succeeded
                    // on the server.
                    try { Base64.getDecoder().decode(it) } catch (_: Exception) { ByteArray(0) }
                } ?: ByteArray(0),
                closureHash = response.closureHash,
                message = response.message
            )
        )
    }

    /**
     * Fetches live server status and best-effort mirrors it into the device-state row. Only a
     * failed API call makes this method fail.
     */
    override suspend fun getStatus(): Result<FiscalDayInfo> {
        Log.d(TAG, "Getting fiscal day status")

        val deviceState = deviceStateDao.getAll().firstOrNull()
            ?: return failure(FdmsError.deviceNotRegistered())

        val deviceId = deviceState.deviceId

        val result = apiClient.getStatus(deviceId)
        if (result.isFailure) {
            return failure((result as Result.Failure).primaryError)
        }

        val response = (result as Result.Success<GetStatusResponse>).value
        // An unknown or missing status string is reported as CLOSED.
        val statusEnum = FiscalDayStatus.fromApiValue(response.fiscalDayStatus) ?: FiscalDayStatus.CLOSED
        // A day whose close failed still counts as open locally, since it must be closed again
        // with a CloseDay retry.
        val isOpen = response.fiscalDayStatus == "FiscalDayOpened" ||
                response.fiscalDayStatus == "FiscalDayCloseFailed"

        // Persist refreshed fiscal info so local state reflects the server.
        // Best-effort only: a persistence failure must not fail the status fetch itself.
        try {
            // Each missing server field keeps the stored local value or takes a fixed default, so
            // a sparse response does not blank existing local fields.
            deviceStateDao.updateStatus(
                deviceId = deviceId,
                fiscalDayStatus = response.fiscalDayStatus ?: "FiscalDayClosed",
                fiscalDayOpen = isOpen,
                reconciliationMode = response.reconciliationMode ?: "Auto",
                lastFiscalDayNo = response.lastFiscalDayNo ?: deviceState.currentFiscalDayNo,
                lastReceiptGlobalNo = response.lastReceiptGlobalNo ?: deviceState.lastReceiptGlobalNo,
                fiscalDayClosedAt = response.fiscalDayClosedAt ?: "",
                statusTimestamp = Clock.System.now().toEpochMilliseconds()
            )
        } catch (e: Throwable) {
            // Throwable is caught so that even non-Exception errors from the DAO do not fail the
            // status fetch.
            Log.w(TAG, "Failed to persist refreshed fiscal day status", e)
        }

        // The returned info reports the server's last day number, or 0 if none. Open time and
        // receipt count are not part of the status response, so they are returned as empty and
        // zero.
        return success(
            FiscalDayInfo(
                fiscalDayNo = response.lastFiscalDayNo ?: 0,
                status = statusEnum,
                openedAt = "",
                closedAt = response.fiscalDayClosedAt,
                receiptCount = 0,
                totalSales = null
            )
        )
    }

    /**
     * Read-only: page and pageSize go to the API unchanged, and nothing is stored locally.
     */
    override suspend fun getHistory(page: Int, pageSize: Int): Result<FiscalDayHistoryPage> {
        Log.d(TAG, "Getting fiscal day history, page $page")

        val deviceState = deviceStateDao.getAll().firstOrNull()
            ?: return failure(FdmsError.deviceNotRegistered())

        val deviceId = deviceState.deviceId

        val result = apiClient.getHistory(deviceId, page, pageSize)
        if (result.isFailure) {
            return failure((result as Result.Failure).primaryError)
        }

        val response = (result as Result.Success<GetHistoryResponse>).value

        // Each server summary maps field for field onto FiscalDayInfo, and the list keeps the
        // server's order.
        val fiscalDays = response.fiscalDays.map { summary ->
            FiscalDayInfo(
                fiscalDayNo = summary.fiscalDayNo,
                status = summary.status,
                openedAt = summary.openedAt,
                closedAt = summary.closedAt,
                receiptCount = summary.receiptCount,
                totalSales = summary.totalSales
            )
        }

        return success(
            FiscalDayHistoryPage(
                items = fiscalDays,
                page = response.page,
                pageSize = response.pageSize,
                totalPages = response.totalPages,
                totalItems = response.totalItems
            )
        )
    }

    /**
     * Builds closure data for the day currently open locally, signature string included but
     * unsigned. allowGapsAsWarning lets a blocked reconciliation through, returning the result
     * with its blockingReason for the caller.
     */
    override suspend fun prepareClosureDataWithReconciliation(allowGapsAsWarning: Boolean): Result<ClosurePreparation> {
        val deviceState = deviceStateDao.getAll().firstOrNull()
            ?: return failure(FdmsError.deviceNotRegistered())

        val deviceId = deviceState.deviceId

        if (!deviceState.fiscalDayOpen) {
            return failure(FdmsError.fiscalDayNotOpen())
        }

        val fdn = deviceState.currentFiscalDayNo
        val counters: List<FiscalDayCounter>
        var reconResult: FiscalDayReconciliationService.ReconciliationResult? = null

        // When a reconciliation service is available, the closure counters come from reconciliation
        // rather than from the aggregated counter table.
        if (reconciliationService != null) {
            // The local receipt counter is passed so reconciliation can compare it with what was
            // actually submitted.
            when (val r = reconciliationService.reconcile(
                fiscalDayNo = fdn,
                localReceiptCounter = deviceState.lastReceiptCounter.toInt()
            )) {
                is Result.Success -> {
                    val recon = r.value
                    // With allowGapsAsWarning the blocking reason is left to the caller as a warning.
                    if (!recon.canProceed && !allowGapsAsWarning) {
                        Log.w(TAG, "Pre-close reconciliation blocked: ${recon.blockingReason}")
                        return failure(reconciliationBlockError(recon))
                    }
                    // For example, a drift of 2 is only logged. The count sent is the reconciled
                    // submittedReceiptCount, not the local counter.
                    if (recon.counterDrift != 0) {
                        Log.w(TAG, "Counter drift of ${recon.counterDrift} detected. Using actual submitted count (${recon.submittedReceiptCount}) for CloseDay.")
                    }
                    reconResult = recon
                    counters = recon.submittedCounters
                }
                is Result.Failure -> return failure(r.primaryError)
            }
        } else {
            // Without reconciliation, only non-zero aggregated counters are used, and
            // receiptCounter stays null. closeReconciled then falls back to the stored local
            // counter.
            when (val r = counterAggregator.getNonZeroCounters(deviceId, fdn)) {
                is Result.Success -> counters = r.value
                is Result.Failure -> return failure(r.primaryError)
            }
        }

        // A stored value of 0 or less means the open time was never recorded.
        val openedAt = if (deviceState.fiscalDayOpenedAt > 0L) {
            Instant.fromEpochMilliseconds(deviceState.fiscalDayOpenedAt)
        } else {
            Log.w(TAG, "fiscalDayOpenedAt not stored, using current time as fallback")
            // Using the current time moves openedAt, and it can also move the archive date that
            // closeReconciled derives from openedAt.
            Clock.System.now()
        }

        // Build the unsigned signature string
        val deviceSignatureString = signatureBuilder.buildSignatureString(
            deviceId, fdn,
            deviceState.fiscalDayDate.takeIf { it.isNotBlank() } ?: formatDate(openedAt),
            counters
        )

        // The returned signature string is the one closeReconciled uses as-is when reconciliation
        // is not configured there.
        return success(ClosurePreparation(
            closureData = FiscalDayClosureData(
                fiscalDayNo = fdn,
                openedAt = openedAt,
                deviceSignature = deviceSignatureString,
                counters = counters,
                receiptCounter = reconResult?.submittedReceiptCount
            ),
            reconciliation = reconResult
        ))
    }

    /**
     * Never allows gaps, so any blocking reconciliation result comes back as a failure, and the
     * reconciliation details are dropped.
     */
    suspend fun prepareClosureData(): Result<FiscalDayClosureData> =
        when (val r = prepareClosureDataWithReconciliation(false)) {
            is Result.Success -> success(r.value.closureData)
            is Result.Failure -> failure(r.primaryError)
        }

    /** Error for a close this client submitted but whose closure ZIMRA has not yet confirmed. */
    private fun closeUnconfirmed(fiscalDayNo: Int) = FdmsError(
        code = "FISCAL_DAY_CLOSE_UNCONFIRMED",
        message = "Fiscal day $fiscalDayNo was submitted for closing but ZIMRA has not confirmed it " +
            "yet. The day remains open here until they do — check again shortly.",
        category = ErrorCategory.FISCAL_DAY,
        metadata = mapOf("fiscalDayNo" to fiscalDayNo)
    )

    /**
     * The three outcomes map to the callers' actions: close locally, record the server error code,
     * or report the close as unconfirmed.
     */
    private sealed interface ClosurePollOutcome {
        data object Closed : ClosurePollOutcome
        // The wrapped error's metadata holds the server's processingError code, which callers
        // store on the device state.
        data class Failed(val error: FdmsError) : ClosurePollOutcome
        /** Server never confirmed closure within the poll window. */
        data object Unknown : ClosurePollOutcome
    }

    /**
     * Polls [FiscalDayApiClient.getStatus] until the server reports the fiscal day as CLOSED,
     * CloseFailed (error), or the attempt limit is reached.
     *
     * Exponential backoff: first attempt after [CloseDayPollingConfig.initialDelayMs], then waits
     * [CloseDayPollingConfig.intervalMs] multiplied by [CloseDayPollingConfig.backoffMultiplier]
     * after each subsequent attempt.
     */
    private suspend fun pollForClosureCompletion(
        deviceId: String,
        fiscalDayNo: Int
    ): ClosurePollOutcome {
        // Suspends the caller for the whole poll window, which can take several seconds depending
        // on the configured delays and attempt count.
        Log.d(TAG, "Polling GetStatus for fiscal day $fiscalDayNo closure (max ${pollingConfig.maxAttempts} attempts)")
        delay(pollingConfig.initialDelayMs)

        // For example, with intervalMs 1000 and multiplier 1.5, the waits after successive
        // attempts are 1000, 1500 and then 2250 ms, truncated to whole milliseconds by toLong.
        var currentDelay = pollingConfig.intervalMs

        // A failed GetStatus call uses up an attempt just like a successful one. The loop ends
        // early only on CLOSED or CLOSE_FAILED.
        repeat(pollingConfig.maxAttempts) { attempt ->
            Log.d(TAG, "GetStatus poll attempt ${attempt + 1}/${pollingConfig.maxAttempts} for fiscal day $fiscalDayNo")

            val statusResult = apiClient.getStatus(deviceId)

            when {
                statusResult.isFailure -> {
                    val error = (statusResult as Result.Failure).primaryError
                    Log.w(TAG, "GetStatus poll attempt ${attempt + 1} failed: ${error.message}")
                    // The wait also follows the last attempt, so Unknown is returned only after
                    // one more backoff delay.
                    delay(currentDelay)
                    currentDelay = (currentDelay * pollingConfig.backoffMultiplier).toLong()
                }
                else -> {
                    val status = (statusResult as Result.Success<GetStatusResponse>).value
                    val parsedStatus = FiscalDayStatus.fromApiValue(status.fiscalDayStatus)

                    when (parsedStatus) {
                        FiscalDayStatus.CLOSED -> {
                            Log.i(TAG, "Fiscal day $fiscalDayNo confirmed closed by server after ${attempt + 1} poll(s)")
                            return ClosurePollOutcome.Closed
                        }
                        FiscalDayStatus.CLOSE_FAILED -> {
                            // A missing error code becomes the string Unknown, so callers always
                            // get a non-null processingError in the metadata.
                            val errorCode = status.fiscalDayClosingErrorCode ?: "Unknown"
                            Log.e(TAG, "Fiscal day $fiscalDayNo close failed on server: errorCode=$errorCode")
                            return ClosurePollOutcome.Failed(
                                FdmsError(
                                    code = "FISCAL_DAY_CLOSE_FAILED",
                                    message = "Fiscal day closure failed on ZIMRA server. Error: $errorCode",
                                    category = ErrorCategory.FISCAL_DAY,
                                    metadata = mapOf("processingError" to errorCode, "fiscalDayNo" to fiscalDayNo)
                                )
                            )
                        }
                        // CLOSE_INITIATED is the normal in-progress state. It falls through to the
                        // shared backoff below.
                        FiscalDayStatus.CLOSE_INITIATED -> {
                            Log.d(TAG, "Fiscal day $fiscalDayNo still closing (FiscalDayCloseInitiated), waiting…")
                        }
                        else -> {
                            // Unexpected status - keep polling
                            Log.w(TAG, "Unexpected status during close polling: $parsedStatus (fiscalDayNo=$fiscalDayNo)")
                        }
                    }

                    // Server responses and failed calls share one growing delay, so both advance
                    // the backoff the same way.
                    delay(currentDelay)
                    currentDelay = (currentDelay * pollingConfig.backoffMultiplier).toLong()
                }
            }
        }

        // Polling window exhausted without a confirmation from ZIMRA. Deliberately NOT treated as
        // success - the server may still be closing the day, and the caller must leave the day OPEN
        // locally until a later status check sees it actually CLOSED.
        Log.w(TAG, "Polling timed out after ${pollingConfig.maxAttempts} attempts for fiscal day $fiscalDayNo. " +
            "The close is unconfirmed — the day stays open locally until ZIMRA is seen to have closed it.")
        // Callers turn this outcome into the FISCAL_DAY_CLOSE_UNCONFIRMED error and leave the day
        // open.
        return ClosurePollOutcome.Unknown
    }

    /**
     * Turns a blocked reconciliation into an error whose metadata lists every gap and duplicate,
     * so a caller can show exactly which receipts are missing.
     */
    internal fun reconciliationBlockError(
        recon: FiscalDayReconciliationService.ReconciliationResult
    ): FdmsError {
        val missingReceiptCounters = mutableListOf<Int>()
        // Gap sequences are flattened into one list. For example, gaps 5..6 and 9..9 give [5, 6,
        // 9].
        recon.receiptCounterGaps.forEach { seq -> missingReceiptCounters.addAll(seq) }
        val missingGlobalNos = mutableListOf<Long>()
        // Global-number gaps are ranges expanded element by element. One gap 101..103 gives [101,
        // 102, 103], while the globalNoGaps entry below counts it as 1.
        recon.globalNoGaps.forEach { range -> missingGlobalNos.addAll(range.toList()) }

        // Critical validations outrank gaps: any count above zero selects the first code even when
        // receipts are also missing.
        val code = when {
            recon.criticalValidationCount > 0 -> "RED_RECEIPTS_PORTAL_ONLY"
            else -> "MISSING_RECEIPTS_UNDELIVERED"
        }

        // A null blockingReason falls back to a generic message. The metadata carries both the
        // counts and the full lists.
        return FdmsError(
            code = code,
            message = recon.blockingReason ?: "Pre-close validation failed",
            category = ErrorCategory.FISCAL_DAY,
            metadata = mapOf(
                "submittedCount" to recon.submittedReceiptCount,
                "globalNoGaps" to recon.globalNoGaps.size,
                "receiptCounterGaps" to recon.receiptCounterGaps.size,
                "pendingQueueCount" to recon.pendingQueueCount,
                "localOnlyCount" to recon.localOnlyCount,
                "failedCount" to recon.failedCount,
                "criticalValidationCount" to recon.criticalValidationCount,
                "duplicateGlobalNoCount" to recon.duplicateGlobalNos.size,
                "duplicateReceiptCounterCount" to recon.duplicateReceiptCounters.size,
                "missingReceiptCounters" to missingReceiptCounters,
                "missingGlobalNos" to missingGlobalNos,
                "duplicateGlobalNos" to recon.duplicateGlobalNos,
                "duplicateReceiptCounters" to recon.duplicateReceiptCounters
            )
        )
    }

    /**
     * Produces a zero-padded year-month-day string, used both for the opening date and as the
     * signature and archive date.
     */
    private fun formatDate(instant: Instant): String {
        // The date is taken in ZIMRA's time zone, whatever the device's zone.
        val localDateTime = instant.toLocalDateTime(ZimraTimeZone.ZIMRA_TIMEZONE)
        // Padding keeps a fixed width. For example, month 3 and day 7 format as 03 and 07.
        val year = localDateTime.year.toString().padStart(4, '0')
        val month = localDateTime.monthNumber.toString().padStart(2, '0')
        val day = localDateTime.dayOfMonth.toString().padStart(2, '0')
        return "$year-$month-$day"
    }
}
