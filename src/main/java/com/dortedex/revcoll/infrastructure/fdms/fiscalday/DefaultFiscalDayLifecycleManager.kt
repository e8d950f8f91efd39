/*
 * Runs the fiscal day lifecycle for the registered device: it opens and closes days through the
 * injected operations and records each outcome as a history row and a status event. Almost every
 * method first reads the device id from the data store and returns a failure, null or an empty
 * result when none is set. checkConsistency compares the local device state with the server's
 * status and recommends a RecoveryAction, and recoverFromMismatch applies an action chosen by the
 * caller. The force-close actions mark the day's transactions as stranded and report them, and one
 * of them then reopens a day through openFiscalDay. reissueStrandedReceipts later marks those
 * stranded transactions as reissued into the currently open day.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.util.Base64
import android.util.Log
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayEventType
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailure
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.serialization.encodeToString
import kotlinx.coroutines.flow.flowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Default implementation of Fiscal Day Lifecycle Manager.
 *
 * This implementation:
 * - Wraps the existing FiscalDayOperations for open/close
 * - Adds history tracking on open/close
 * - Provides consistency checking with server
 * - Handles recovery from mismatches
 * - Tracks stranded receipts
 */
class DefaultFiscalDayLifecycleManager(
    private val fiscalDayOperations: FiscalDayOperations,
    private val deviceStateDao: DeviceStateDao,
    internal val fiscalDayHistoryDao: FiscalDayHistoryDao,
    private val fiscalDayEventDao: FiscalDayStatusEventDao,
    private val transactionDao: TransactionSuspendDao,
    private val dataStoreManager: DataStoreManager,
    private val fiscalDayApiClient: FiscalDayApiClient,
    private val failureReporter: TerminalFailureReporter
) : FiscalDayLifecycleManager {

    /**
     * Log tag shared by every Log call in this class.
     */
    companion object {
        private const val TAG = "FiscalDayLifecycleManager"
    }

    /**
     * Reports receipts abandoned when a fiscal day is force closed.
     * No-op when [count] is not positive.
     */
    private fun reportAbandonedReceipts(fiscalDayNo: Int, count: Int, context: String) {
        if (count <= 0) return
        // Sends one report for each force close, carrying the day number, the count and a context
        // string that names the recovery path. The two callers pass different context text, so the
        // report shows whether a new day was opened afterwards.
        failureReporter.report(
            TerminalFailure.ReceiptsAbandonedAtDayClose(
                fiscalDayNo = fiscalDayNo,
                abandonedCount = count,
                context = context
            )
        )
    }

    override fun observeCurrentFiscalDay(): Flow<FiscalDayHistoryEntity?> {
        // flatMapLatest moves to the new device's open-day flow each time the stored id changes
        // and drops the previous one. A null or empty id emits a single null instead of querying
        // the DAO.
        return dataStoreManager.fdmsDeviceId.flatMapLatest { deviceId ->
            if (deviceId.isNullOrEmpty()) {
                flowOf(null)
            } else {
                fiscalDayHistoryDao.observeCurrentOpen(deviceId)
            }
        }
    }

    override fun observeFiscalDayHistory(deviceId: String): Flow<List<FiscalDayHistoryEntity>> {
        // Passes the DAO flow through unchanged; the caller supplies the device id instead of it
        // being read from the data store.
        return fiscalDayHistoryDao.observeByDeviceId(deviceId)
    }

    override fun observeEvents(deviceId: String, limit: Int): Flow<List<FiscalDayStatusEventEntity>> {
        // The limit goes to the DAO as given; which events count as recent is decided by the DAO
        // query.
        return fiscalDayEventDao.observeRecent(deviceId, limit)
    }

    override fun observeStrandedReceiptCount(): Flow<Int> {
        // No device id is passed here, unlike the history and event flows, so the count covers
        // whatever the DAO query selects.
        return transactionDao.getStrandedCountFlow()
    }

    /**
     * Queries the server before opening, so that the history row and the event store the server's
     * last day number and last global receipt number as they were at open time. A failed status
     * query returns early, and then nothing is opened and no event is written.
     */
    override suspend fun openFiscalDay(): Result<FiscalDayOpenResult> {
        Log.d(TAG, "Opening fiscal day with history tracking")

        val deviceId = dataStoreManager.fdmsDeviceId.first()
        if (deviceId.isNullOrEmpty()) {
            return Result.failure(FdmsError.deviceNotRegistered())
        }

        val statusResult = fiscalDayApiClient.getStatus(deviceId)
        if (statusResult.isFailure) {
            // The server's primary error is returned unchanged. Unlike a failed open, this path
            // records no OPEN_FAILED event.
            return Result.failure((statusResult as Result.Failure).primaryError)
        }
        
        val serverStatus = (statusResult as Result.Success).value

        // Missing server counters become 0, so a device that has never opened a day gets
        // lastFiscalDayNo 0 and nextFiscalDayNo 1. Likewise, a server value of 41 gives a
        // nextFiscalDayNo of 42.
        val lastFiscalDayNo = serverStatus.lastFiscalDayNo ?: 0
        val lastGlobalNo = serverStatus.lastReceiptGlobalNo ?: 0L
        val nextFiscalDayNo = lastFiscalDayNo + 1
        // This single timestamp is used for the history openedAt, the returned openedAt and the
        // failure event. fiscalDate comes from the device clock in ISO yyyy-MM-dd form.
        val now = System.currentTimeMillis()
        val fiscalDate = LocalDate.now().format(DateTimeFormatter.ISO_DATE)

        return when (val result = fiscalDayOperations.open()) {
            is Result.Success -> {
                // The day number comes from the open result rather than from nextFiscalDayNo, so
                // the history row uses whatever number the operation reports.
                val dayNo = result.value.fiscalDayNo

                val historyEntry = FiscalDayHistoryEntity.createOpen(
                    deviceId = deviceId,
                    fiscalDayNo = dayNo,
                    fiscalDayDate = fiscalDate,
                    openedAt = now,
                    openedBy = "APP",
                    serverFiscalDayNo = lastFiscalDayNo,
                    serverGlobalNo = lastGlobalNo
                )
                // Both records are written only after the open succeeds. The history row says
                // openedBy "APP", while the event's source is "USER".
                fiscalDayHistoryDao.insert(historyEntry)
                fiscalDayEventDao.insert(
                    FiscalDayStatusEventEntity.opened(
                        deviceId = deviceId,
                        fiscalDayNo = result.value.fiscalDayNo,
                        source = "USER",
                        serverFiscalDayNo = lastFiscalDayNo,
                        serverGlobalNo = lastGlobalNo
                    )
                )

                Log.i(TAG, "Fiscal day ${result.value.fiscalDayNo} opened successfully")
                Result.success(FiscalDayOpenResult(
                    fiscalDayNo = result.value.fiscalDayNo,
                    openedAt = now,
                    serverFiscalDayNo = lastFiscalDayNo,
                    serverGlobalNo = lastGlobalNo
                ))
            }
            is Result.Failure -> {
                // No day number comes back on failure, so the event uses the predicted
                // nextFiscalDayNo. newStatus "OPEN" records the status that was attempted, and
                // previousStatus is null.
                fiscalDayEventDao.insert(
                    FiscalDayStatusEventEntity(
                        deviceId = deviceId,
                        fiscalDayNo = nextFiscalDayNo,
                        eventType = "OPEN_FAILED",
                        previousStatus = null,
                        newStatus = "OPEN",
                        source = "USER",
                        timestamp = now,
                        errorMessage = result.primaryError.message
                    )
                )
                // The original failure is passed back to the caller after the event is logged.
                result
            }
        }
    }

    /**
     * The day number comes from the local device state, not from the server. Closing takes two
     * steps: prepareClosureData builds the closure data, and close(closureData) submits it. The
     * history row and events are written only after the second step reports its outcome.
     */
    override suspend fun closeFiscalDay(): Result<FiscalDayCloseResult> {
        Log.d(TAG, "Closing fiscal day with history tracking")

        val deviceId = dataStoreManager.fdmsDeviceId.first()
        if (deviceId.isNullOrEmpty()) {
            return Result.failure(FdmsError.deviceNotRegistered())
        }

        val state = deviceStateDao.getByDeviceId(deviceId)
            ?: return Result.failure(FdmsError.deviceNotRegistered())

        val fiscalDayNo = state.currentFiscalDayNo
        val now = System.currentTimeMillis()

        // Closing works only through LazyFiscalDayOperations. Any other implementation returns an
        // unexpected-error failure before anything is prepared or logged.
        val lazyOps = fiscalDayOperations as? LazyFiscalDayOperations
            ?: return Result.failure(FdmsError.unexpected("Cannot prepare closure data"))

        val closureDataResult = lazyOps.prepareClosureData()
        // A null preparation result gets the same failure message as the failed cast, so callers
        // cannot tell the two cases apart.
        if (closureDataResult == null) {
            return Result.failure(FdmsError.unexpected("Cannot prepare closure data"))
        }

        when (closureDataResult) {
            is Result.Failure -> return closureDataResult
            is Result.Success -> {
                val closureData = closureDataResult.value
                // A failed preparation has already returned above, so this point is reached only
                // with closure data in hand.
                return when (val result = lazyOps.close(closureData)) {
                    is Result.Success -> {
                        // receiptCount here is the number of entries in closureData.counters, and
                        // the same size is used for the history row, the event and the result.
                        val totalReceipts = closureData.counters.size
                        // The raw signature bytes are encoded as Base64 with NO_WRAP so they fit
                        // in one string column. The result at the end encodes the same bytes the
                        // same way again.
                        val signatureBase64 = android.util.Base64.encodeToString(
                            result.value.closureSignature, android.util.Base64.NO_WRAP
                        )

                        // Updates the history row keyed by device and day number. closeDateTime is
                        // the local clock, serverDateTime is the closedAt value from the close
                        // result, and the counters are stored as JSON through FdmsJson.
                        fiscalDayHistoryDao.markClosed(
                            deviceId = deviceId,
                            fiscalDayNo = fiscalDayNo,
                            status = "CLOSED",
                            closeDateTime = now,
                            receiptCount = totalReceipts,
                            totalSales = 0,
                            totalTax = 0,
                            deviceSignature = closureData.deviceSignature,
                            closureSignature = signatureBase64,
                            closureHash = result.value.closureHash,
                            countersJson = FdmsJson.instance.encodeToString(closureData.counters),
                            serverDateTime = result.value.closedAt
                        )
                        fiscalDayEventDao.insert(
                            FiscalDayStatusEventEntity.closed(
                                deviceId = deviceId,
                                fiscalDayNo = fiscalDayNo,
                                source = "USER",
                                receiptCount = closureData.counters.size,
                                totalSales = 0,
                                totalTax = 0
                            )
                        )

                        Log.i(TAG, "Fiscal day $fiscalDayNo closed successfully")
                        Result.success(FiscalDayCloseResult(
                            fiscalDayNo = fiscalDayNo,
                            closedAt = now,
                            receiptCount = closureData.counters.size,
                            totalSales = 0,
                            totalTax = 0,
                            closureSignature = Base64.encodeToString(result.value.closureSignature, Base64.NO_WRAP),
                            closureHash = result.value.closureHash
                        ))
                    }
                    is Result.Failure -> {
                        // A failed close keeps both previousStatus and newStatus at "OPEN",
                        // because the day stays open locally.
                        fiscalDayEventDao.insert(
                            FiscalDayStatusEventEntity(
                                deviceId = deviceId,
                                fiscalDayNo = fiscalDayNo,
                                eventType = "CLOSE_FAILED",
                                previousStatus = "OPEN",
                                newStatus = "OPEN",
                                source = "USER",
                                timestamp = now,
                                errorMessage = result.primaryError.message
                            )
                        )
                        // Returns the close failure itself, not a wrapped error.
                        result
                    }
                }
            }
        }
    }

    override suspend fun getCurrentFiscalDay(): FiscalDayHistoryEntity? {
        val deviceId = dataStoreManager.fdmsDeviceId.first()
        if (deviceId.isNullOrEmpty()) return null
        // Returns the open history row for the stored device, or null when no device id is set.
        return fiscalDayHistoryDao.getCurrentOpen(deviceId)
    }

    /**
     * Compares the local day number and open flag with the server's. A match returns Consistent. A
     * mismatch logs an event and returns Inconsistent with a suggested action. Missing
     * registration, missing state or a failed server call all return CheckFailed, and no event is
     * written in those cases.
     */
    override suspend fun checkConsistency(): ConsistencyCheckResult {
        Log.d(TAG, "Checking fiscal day consistency")

        val deviceId = dataStoreManager.fdmsDeviceId.first()
        if (deviceId.isNullOrEmpty()) {
            return ConsistencyCheckResult.CheckFailed("Device not registered")
        }

        val state = deviceStateDao.getByDeviceId(deviceId)
            ?: return ConsistencyCheckResult.CheckFailed("Device state not found")

        val statusResult = fiscalDayApiClient.getStatus(deviceId)
        if (statusResult.isFailure) {
            val primaryError = (statusResult as Result.Failure).primaryError
            return ConsistencyCheckResult.CheckFailed(
                reason = "Failed to get server status: ${primaryError.message}",
                error = Exception(primaryError.message)
            )
        }

        val serverStatus = (statusResult as Result.Success).value

        val localFiscalDay = state.currentFiscalDayNo
        val localOpen = state.fiscalDayOpen
        val serverFiscalDay = serverStatus.lastFiscalDayNo ?: 0
        // A status string that fromApiValue does not map, or a null one, is treated as CLOSED.
        val fdmsFiscalDayStatus = FiscalDayStatus.fromApiValue(serverStatus.fiscalDayStatus)
            ?: FiscalDayStatus.CLOSED
        // CLOSE_FAILED counts as open, because a day whose close failed has not been closed on the
        // server.
        val serverOpen = fdmsFiscalDayStatus in setOf(
            FiscalDayStatus.OPEN,
            FiscalDayStatus.CLOSE_FAILED
        )

        // Both the day number and the open flag have to match. For example, local day 5 open and
        // server day 5 OPEN is consistent, but local day 5 open and server day 5 CLOSE_FAILED is
        // too.
        if (localFiscalDay == serverFiscalDay && localOpen == serverOpen) {
            Log.d(TAG, "State is consistent: day=$serverFiscalDay, open=$serverOpen")

            return ConsistencyCheckResult.Consistent(
                fiscalDayNo = serverFiscalDay,
                isOpen = serverOpen,
                serverStatus = fdmsFiscalDayStatus
            )
        }

        Log.w(TAG, "State mismatch: local(day=$localFiscalDay, open=$localOpen) vs server(day=$serverFiscalDay, status=$fdmsFiscalDayStatus)")

        // Outbox receipts are counted only when the device thinks its day is open but the server
        // does not. In every other mismatch the stranded count is 0.
        val pendingTransactions = if (localOpen && !serverOpen) {
            transactionDao.getOutboxPendingCount()
        } else {
            0
        }

        // The branches are checked in order. Local 5 open with server 5 closed gives
        // FORCE_CLOSE_AND_OPEN_NEW. Local 5 with server 6 open gives SYNC_FROM_SERVER whatever the
        // local flag is. Local 5 closed with server 5 open hits the third branch. Local 5 open
        // with server 6 closed falls to NONE. FORCE_CLOSE_ONLY is never chosen here.
        val recommendedAction = when {
            localFiscalDay == serverFiscalDay && localOpen && !serverOpen -> {
                RecoveryAction.FORCE_CLOSE_AND_OPEN_NEW
            }
            serverFiscalDay > localFiscalDay && serverOpen -> {
                RecoveryAction.SYNC_FROM_SERVER
            }
            !localOpen && serverOpen -> {
                RecoveryAction.SYNC_FROM_SERVER
            }
            else -> RecoveryAction.NONE
        }

        // A mismatch event is stored on every inconsistent check, keyed by the local day number,
        // with both local and server views.
        fiscalDayEventDao.insert(
            FiscalDayStatusEventEntity.mismatchDetected(
                deviceId = deviceId,
                fiscalDayNo = localFiscalDay,
                localStatus = if (localOpen) "OPEN" else "CLOSED",
                serverStatus = fdmsFiscalDayStatus.name,
                serverFiscalDayNo = serverFiscalDay
            )
        )

        // serverClosedAt is passed through as the server sent it, which may be null.
        // recoverFromMismatch instead replaces null with an empty string.
        return ConsistencyCheckResult.Inconsistent(
            localFiscalDayNo = localFiscalDay,
            localIsOpen = localOpen,
            serverFiscalDayNo = serverFiscalDay,
            serverStatus = fdmsFiscalDayStatus,
            serverClosedAt = serverStatus.fiscalDayClosed,
            recommendedAction = recommendedAction,
            strandedReceiptCount = pendingTransactions
        )
    }

    /**
     * Applies the action it is given without running checkConsistency again, so the caller decides
     * which action fits. Registration, device state and server status are each checked before any
     * branch runs.
     */
    override suspend fun recoverFromMismatch(action: RecoveryAction): Result<RecoveryResult> {
        Log.d(TAG, "Performing recovery with action: $action")

        val deviceId = dataStoreManager.fdmsDeviceId.first()
        if (deviceId.isNullOrEmpty()) {
            return Result.failure(FdmsError.deviceNotRegistered())
        }

        val state = deviceStateDao.getByDeviceId(deviceId)
            ?: return Result.failure(FdmsError.deviceNotRegistered())

        // Fetch the server state once, up front; each branch below reuses it.
        val statusResult = fiscalDayApiClient.getStatus(deviceId)
        if (statusResult.isFailure) {
            return Result.failure((statusResult as Result.Failure).primaryError)
        }
        val serverStatus = (statusResult as Result.Success).value

        val localFiscalDayNo = state.currentFiscalDayNo
        val serverFiscalDayNo = serverStatus.lastFiscalDayNo ?: 0
        val serverGlobalNo = serverStatus.lastReceiptGlobalNo ?: 0L
        // A missing close time becomes an empty string, because the force-close DAO calls take a
        // non-null string.
        val serverClosedAt = serverStatus.fiscalDayClosed ?: ""
        val now = System.currentTimeMillis()

        return when (action) {
            RecoveryAction.FORCE_CLOSE_AND_OPEN_NEW -> {
                performForceCloseAndOpenNew(
                    deviceId, localFiscalDayNo, serverFiscalDayNo, serverGlobalNo, serverClosedAt, now
                )
            }
            RecoveryAction.FORCE_CLOSE_ONLY -> {
                performForceCloseOnly(
                    deviceId, localFiscalDayNo, serverFiscalDayNo, serverGlobalNo, serverClosedAt, now
                )
            }
            RecoveryAction.SYNC_FROM_SERVER -> {
                // This branch reads the raw API strings instead of FiscalDayStatus.
                // "FiscalDayOpened" and "FiscalDayCloseFailed" count as open. A null status is
                // stored as "FiscalDayClosed", and a null reconciliation mode as "Auto".
                val serverFdmsStatus = serverStatus.fiscalDayStatus ?: "FiscalDayClosed"
                val serverIsOpen = serverStatus.fiscalDayStatus == "FiscalDayOpened" ||
                                   serverStatus.fiscalDayStatus == "FiscalDayCloseFailed"

                // Overwrites the local device state with the server's values. No history row,
                // event or stranded marking is written on this path.
                deviceStateDao.updateStatus(
                    deviceId = deviceId,
                    fiscalDayStatus = serverFdmsStatus,
                    fiscalDayOpen = serverIsOpen,
                    reconciliationMode = serverStatus.reconciliationMode ?: "Auto",
                    lastFiscalDayNo = serverFiscalDayNo,
                    lastReceiptGlobalNo = serverGlobalNo,
                    fiscalDayClosedAt = serverClosedAt,
                    statusTimestamp = now
                )

                // Safe day is the day we were already on; nothing was stranded and no new day was opened.
                Result.success(
                    RecoveryResult(
                        closedFiscalDayNo = localFiscalDayNo,
                        strandedReceiptCount = 0,
                        newFiscalDayNo = null,
                        newFiscalDayOpened = false
                    )
                )
            }
            RecoveryAction.NONE -> {
                // NONE changes nothing and returns the same zero-stranded result as a sync.
                Result.success(
                    RecoveryResult(
                        closedFiscalDayNo = localFiscalDayNo,
                        strandedReceiptCount = 0,
                        newFiscalDayNo = null,
                        newFiscalDayOpened = false
                    )
                )
            }
        }
    }

    /**
     * The transactions are marked stranded first, so the count is available for the report, the
     * history row and both events. The device state is force closed with the server counters
     * before openFiscalDay runs at the end.
     */
    private suspend fun performForceCloseAndOpenNew(
        deviceId: String,
        localFiscalDayNo: Int,
        serverFiscalDayNo: Int,
        serverGlobalNo: Long,
        serverClosedAt: String,
        now: Long
    ): Result<RecoveryResult> {
        Log.i(TAG, "Force closing day $localFiscalDayNo and opening new day")

        // markAsStranded applies to every transaction of the local day and returns how many rows
        // it changed. That count feeds every later step.
        val strandedCount = transactionDao.markAsStranded(localFiscalDayNo, now)
        Log.d(TAG, "Marked $strandedCount transactions as stranded")
        reportAbandonedReceipts(localFiscalDayNo, strandedCount, "force close and open new day")

        // Brings the local counters to the server's day and global numbers while closing locally.
        deviceStateDao.forceCloseLocallyWithCounterSync(
            deviceId = deviceId,
            serverClosedAt = serverClosedAt,
            serverFiscalDayNo = serverFiscalDayNo,
            serverGlobalNo = serverGlobalNo
        )

        // The local day may have no history row. In that case a closed row is inserted; otherwise
        // the existing row is updated with the close time and stranded details.
        val existingEntry = fiscalDayHistoryDao.getByFiscalDayNo(deviceId, localFiscalDayNo)
        if (existingEntry == null) {
            val fiscalDate = LocalDate.now().format(DateTimeFormatter.ISO_DATE)
            // No history row for this day yet: record it as already closed, assuming it opened a day earlier.
            fiscalDayHistoryDao.insert(
                FiscalDayHistoryEntity(
                    deviceId = deviceId,
                    fiscalDayNo = localFiscalDayNo,
                    fiscalDayDate = fiscalDate,
                    openDateTime = now - 86400000,
                    closeDateTime = now,
                    status = "CLOSED",
                    strandedCount = strandedCount,
                    hasStrandedReceipts = strandedCount > 0,
                    serverClosedAt = serverClosedAt,
                    createdAt = now,
                    updatedAt = now
                )
            )
        } else {
            fiscalDayHistoryDao.forceCloseByZimra(
                deviceId = deviceId,
                fiscalDayNo = localFiscalDayNo,
                closeDateTime = now,
                serverClosedAt = serverClosedAt,
                strandedCount = strandedCount,
                hasStrandedReceipts = strandedCount > 0
            )
        }

        fiscalDayEventDao.insert(
            FiscalDayStatusEventEntity.forceClosed(
                deviceId = deviceId,
                fiscalDayNo = localFiscalDayNo,
                strandedCount = strandedCount,
                serverClosedAt = serverClosedAt
            )
        )

        // The stranded event is written only when at least one transaction was marked. The
        // forced-close event above is written every time.
        if (strandedCount > 0) {
            fiscalDayEventDao.insert(
                FiscalDayStatusEventEntity.strandedReceiptsMarked(
                    deviceId = deviceId,
                    fiscalDayNo = localFiscalDayNo,
                    count = strandedCount
                )
            )
        }

        // openFiscalDay reads the device id and fetches the server status again on its own. Its
        // failure is not passed on: recovery still succeeds, with newFiscalDayNo null and
        // newFiscalDayOpened false.
        val openResult = openFiscalDay()
        val newFiscalDayNo = when (openResult) {
            is Result.Success -> openResult.value.fiscalDayNo
            else -> null
        }

        Log.i(TAG, "Recovery complete: closed day $localFiscalDayNo, stranded $strandedCount receipts, new day $newFiscalDayNo")

        return Result.success(
            RecoveryResult(
                closedFiscalDayNo = localFiscalDayNo,
                strandedReceiptCount = strandedCount,
                newFiscalDayNo = newFiscalDayNo,
                newFiscalDayOpened = newFiscalDayNo != null
            )
        )
    }

    /**
     * Follows the same steps as the close-and-open path but leaves the device closed. It also
     * calls forceCloseByZimra directly instead of first checking whether a history row exists.
     */
    private suspend fun performForceCloseOnly(
        deviceId: String,
        localFiscalDayNo: Int,
        serverFiscalDayNo: Int,
        serverGlobalNo: Long,
        serverClosedAt: String,
        now: Long
    ): Result<RecoveryResult> {
        Log.i(TAG, "Force closing day $localFiscalDayNo (without opening new)")

        val strandedCount = transactionDao.markAsStranded(localFiscalDayNo, now)
        Log.d(TAG, "Marked $strandedCount transactions as stranded")
        reportAbandonedReceipts(localFiscalDayNo, strandedCount, "force close without opening new day")

        deviceStateDao.forceCloseLocallyWithCounterSync(
            deviceId = deviceId,
            serverClosedAt = serverClosedAt,
            serverFiscalDayNo = serverFiscalDayNo,
            serverGlobalNo = serverGlobalNo
        )

        fiscalDayHistoryDao.forceCloseByZimra(
            deviceId = deviceId,
            fiscalDayNo = localFiscalDayNo,
            closeDateTime = now,
            serverClosedAt = serverClosedAt,
            strandedCount = strandedCount,
            hasStrandedReceipts = strandedCount > 0
        )

        fiscalDayEventDao.insert(
            FiscalDayStatusEventEntity.forceClosed(
                deviceId = deviceId,
                fiscalDayNo = localFiscalDayNo,
                strandedCount = strandedCount,
                serverClosedAt = serverClosedAt
            )
        )

        if (strandedCount > 0) {
            fiscalDayEventDao.insert(
                FiscalDayStatusEventEntity.strandedReceiptsMarked(
                    deviceId = deviceId,
                    fiscalDayNo = localFiscalDayNo,
                    count = strandedCount
                )
            )
        }

        // newFiscalDayNo is null here because this path never calls openFiscalDay.
        return Result.success(
            RecoveryResult(
                closedFiscalDayNo = localFiscalDayNo,
                strandedReceiptCount = strandedCount,
                newFiscalDayNo = null,
                newFiscalDayOpened = false
            )
        )
    }

    override suspend fun getStrandedReceiptCount(): Int {
        // Counts stranded transactions without any device or day filter passed from this code.
        return transactionDao.getStrandedCount()
    }

    /**
     * Collects the stranded transactions of one day with their total and the reissue flags from
     * its history row. Only a null device id skips the history lookup; an empty id is still passed
     * to the DAO.
     */
    override suspend fun getStrandedReceiptInfo(fiscalDayNo: Int): StrandedReceiptInfo {
        val deviceId = dataStoreManager.fdmsDeviceId.first()
        val strandedTransactions = transactionDao.getStrandedForFiscalDay(fiscalDayNo)
        // An empty list gives count 0 and a total of 0. The sum is returned as totalAmountCents.
        val totalAmount = strandedTransactions.sumOf { it.transactionTotal }

        val historyEntry = if (deviceId != null) {
            fiscalDayHistoryDao.getByFiscalDayNo(deviceId, fiscalDayNo)
        } else null

        return StrandedReceiptInfo(
            fiscalDayNo = fiscalDayNo,
            count = strandedTransactions.size,
            totalAmountCents = totalAmount,
            reissued = historyEntry?.strandedReceiptsReissued == true,
            reissuedToFiscalDayNo = historyEntry?.reissuedToFiscalDay
        )
    }

    /**
     * Needs a day that is open locally, because the stranded receipts are assigned to that day's
     * number. With no stranded transactions it returns zero counts and writes no history or event.
     */
    override suspend fun reissueStrandedReceipts(fiscalDayNo: Int): Result<ReissuanceResult> {
        Log.d(TAG, "Re-issuing stranded receipts from fiscal day $fiscalDayNo")

        val deviceId = dataStoreManager.fdmsDeviceId.first()
        if (deviceId.isNullOrEmpty()) {
            return Result.failure(FdmsError.deviceNotRegistered())
        }

        val state = deviceStateDao.getByDeviceId(deviceId)
            ?: return Result.failure(FdmsError.deviceNotRegistered())

        if (!state.fiscalDayOpen) {
            return Result.failure(FdmsError.fiscalDayNotOpen())
        }

        val currentFiscalDayNo = state.currentFiscalDayNo

        val strandedTransactions = transactionDao.getStrandedForFiscalDay(fiscalDayNo)
        if (strandedTransactions.isEmpty()) {
            return Result.success(
                ReissuanceResult(
                    originalFiscalDayNo = fiscalDayNo,
                    newFiscalDayNo = currentFiscalDayNo,
                    reissuedCount = 0,
                    failedCount = 0,
                    newTransactionIds = emptyList()
                )
            )
        }

        val now = System.currentTimeMillis()
        var reissuedCount = 0
        var failedCount = 0

        // Each transaction is marked separately, and an exception is caught per transaction so the
        // rest still get processed. For example, 3 stranded transactions where 1 throws give
        // reissuedCount 2 and failedCount 1.
        for (transaction in strandedTransactions) {
            try {
                transactionDao.markAsReissued(transaction.transactionId, now)
                reissuedCount++
                Log.d(TAG, "Marked transaction ${transaction.transactionId} as reissued")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to process stranded transaction ${transaction.transactionId}", e)
                failedCount++
            }
        }

        // The history row is marked reissued whatever the value of failedCount, even when every
        // transaction failed.
        fiscalDayHistoryDao.markReissued(
            deviceId = deviceId,
            fiscalDayNo = fiscalDayNo,
            reissuedToFiscalDay = currentFiscalDayNo,
            reissuedAt = now
        )

        // The event records only the successful count, not the failures.
        fiscalDayEventDao.insert(
            FiscalDayStatusEventEntity.strandedReceiptsReissued(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                count = reissuedCount,
                newFiscalDayNo = currentFiscalDayNo
            )
        )

        Log.i(TAG, "Re-issued $reissuedCount stranded receipts, $failedCount failed")

        // newTransactionIds is always empty; the transactions are only marked, and no new ones are
        // created.
        return Result.success(
            ReissuanceResult(
                originalFiscalDayNo = fiscalDayNo,
                newFiscalDayNo = currentFiscalDayNo,
                reissuedCount = reissuedCount,
                failedCount = failedCount,
                newTransactionIds = emptyList()
            )
        )
    }

    /**
     * Writes a free-form event with the current time. When no device id is stored, the event is
     * dropped without any error.
     */
    override suspend fun logEvent(
        fiscalDayNo: Int,
        eventType: FiscalDayEventType,
        previousStatus: String?,
        newStatus: String,
        source: String,
        contextJson: String?,
        errorMessage: String?
    ) {
        val deviceId = dataStoreManager.fdmsDeviceId.first()
        if (deviceId.isNullOrEmpty()) return

        fiscalDayEventDao.insert(
            FiscalDayStatusEventEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                eventType = eventType.name,
                previousStatus = previousStatus,
                newStatus = newStatus,
                source = source,
                timestamp = System.currentTimeMillis(),
                contextJson = contextJson,
                errorMessage = errorMessage
            )
        )
    }

    override suspend fun getEvents(fiscalDayNo: Int): List<FiscalDayStatusEventEntity> {
        val deviceId = dataStoreManager.fdmsDeviceId.first()
        // With no device id this returns an empty list instead of a failure.
        if (deviceId.isNullOrEmpty()) return emptyList()
        return fiscalDayEventDao.getByFiscalDay(deviceId, fiscalDayNo)
    }

    override suspend fun getRecentEvents(limit: Int): List<FiscalDayStatusEventEntity> {
        val deviceId = dataStoreManager.fdmsDeviceId.first()
        if (deviceId.isNullOrEmpty()) return emptyList()
        // Returns only the first page, at offset 0. The order of events is whatever the paginated
        // DAO query defines.
        return fiscalDayEventDao.getByDeviceIdPaginated(deviceId, limit, offset = 0)
    }
}
