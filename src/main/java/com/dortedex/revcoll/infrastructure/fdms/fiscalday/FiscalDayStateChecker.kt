package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayStatus
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity

/**
 * Checks and recovers from local/server fiscal day state inconsistencies.
 *
 * This class handles edge cases where:
 * - Local says day open, but server says closed
 * - Local says day closed, but server says open
 * - Local fiscal day number doesn't match server's
 * - A close operation was interrupted
 *
 * Recovery Strategy:
 * - Always trust server state as source of truth
 * - If server closed but local open: Force close local, mark transactions as stranded
 * - If server open but local closed: Sync local state from server
 */
class FiscalDayStateChecker(
    private val apiClient: FiscalDayApiClient,
    private val deviceStateDao: DeviceStateDao,
    private val transactionDao: TransactionSuspendDao? = null,
    private val fiscalDayHistoryDao: FiscalDayHistoryDao? = null,
    private val fiscalDayEventDao: FiscalDayStatusEventDao? = null
) {
    companion object {
        private const val TAG = "FiscalDayStateChecker"
    }

    /**
     * Result of consistency check.
     */
    sealed class ConsistencyResult {
        /** Local and server state are in sync. */
        data class Consistent(
            val fiscalDayNo: Int,
            val isOpen: Boolean
        ) : ConsistencyResult()

        /** Local and server state differ. */
        data class Inconsistent(
            val localFiscalDayNo: Int,
            val localIsOpen: Boolean,
            val serverFiscalDayNo: Int,
            val serverStatus: FiscalDayStatus,
            val recoveryAction: RecoveryAction,
            val serverClosedAt: String? = null,
            val serverGlobalNo: Long = 0,
            val strandedReceiptCount: Int = 0
        ) : ConsistencyResult()

        /** Unable to check state (network error, not registered, etc.). */
        data class CheckFailed(
            val error: FdmsError
        ) : ConsistencyResult()
    }

    /**
     * Recovery action to take for an inconsistency.
     */
    enum class RecoveryAction {
        /** Sync local state to match server. No destructive actions. */
        SYNC_FROM_SERVER,

        /** Server closed day, local open: force close with stranded marking. */
        CLOSE_INTERRUPTED_DAY,

        /** Open a new fiscal day to match server. */
        OPEN_NEW_DAY,

        /** No action needed (state is consistent). */
        NONE
    }

    /**
     * Check consistency between local and server state.
     *
     * When the state is consistent, the stored closing error code is updated
     * to match the server.
     *
     * @param deviceId Device to check
     * @return ConsistencyResult indicating the state comparison
     */
    suspend fun checkConsistency(deviceId: String): ConsistencyResult {
        Log.d(TAG, "Checking fiscal day state consistency for device $deviceId")

        // Get local state
        val localEntity = deviceStateDao.getByDeviceId(deviceId)
            ?: return ConsistencyResult.CheckFailed(
                FdmsError.deviceNotRegistered()
            )

        // Get server state
        val serverResult = apiClient.getStatus(deviceId)
        // Result is assumed to be either Success or Failure, so these casts follow from the
        // isFailure check.
        if (serverResult.isFailure) {
            return ConsistencyResult.CheckFailed((serverResult as Result.Failure).primaryError)
        }

        val serverStatus = (serverResult as Result.Success).value

        // Compare state
        val localFiscalDayNo = localEntity.currentFiscalDayNo
        val localIsOpen = localEntity.fiscalDayOpen
        // A missing server day number is read as 0, so a device with no fiscal day on either side
        // compares as consistent.
        val serverFiscalDayNo = serverStatus.lastFiscalDayNo ?: 0
        // CLOSE_FAILED counts as open: the day still has to be closed, so local open against
        // server CLOSE_FAILED on the same day number is consistent.
        val serverIsOpen = FiscalDayStatus.fromApiValue(serverStatus.fiscalDayStatus) == FiscalDayStatus.OPEN ||
                           FiscalDayStatus.fromApiValue(serverStatus.fiscalDayStatus) == FiscalDayStatus.CLOSE_FAILED

        // Check for consistency
        if (localFiscalDayNo == serverFiscalDayNo && localIsOpen == serverIsOpen) {
            Log.d(TAG, "State is consistent: day=$localFiscalDayNo, open=$localIsOpen")

            // Check if CLOSE_FAILED needs to be stored
            val serverStatusEnum = FiscalDayStatus.fromApiValue(serverStatus.fiscalDayStatus)
            // Only the consistent path touches the closing error code. CLOSE_FAILED stores the
            // server's code, or an empty string when it sends none. OPEN clears any stored code.
            // CLOSED leaves it unchanged.
            if (serverStatusEnum == FiscalDayStatus.CLOSE_FAILED) {
                deviceStateDao.setClosingErrorCode(
                    deviceId = deviceId,
                    errorCode = serverStatus.fiscalDayClosingErrorCode ?: ""
                )
            } else if (localEntity.fiscalDayClosingErrorCode != null &&
                       serverStatusEnum == FiscalDayStatus.OPEN) {
                // Server says fiscal day is open, clear any stored closing error
                deviceStateDao.clearClosingErrorCode(deviceId)
            }

            return ConsistencyResult.Consistent(
                fiscalDayNo = serverFiscalDayNo,
                isOpen = serverIsOpen
            )
        }

        // Inconsistency detected
        val recoveryAction = determineRecoveryAction(
            localFiscalDayNo = localFiscalDayNo,
            localIsOpen = localIsOpen,
            serverFiscalDayNo = serverFiscalDayNo,
            serverIsOpen = serverIsOpen
        )

        // Get stranded receipt count for close recovery
        var strandedCount = 0
        // The count is only gathered when local is open and the server is not. Without the DAO, or
        // if the count throws, it stays 0 and the check still returns a result. The count covers
        // every pending outbox entry, not one day.
        if (localIsOpen && !serverIsOpen && transactionDao != null) {
            try {
                strandedCount = transactionDao.getOutboxPendingCount()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to get stranded count", e)
            }
        }

        Log.w(TAG, "State inconsistency detected: " +
            "local(day=$localFiscalDayNo, open=$localIsOpen) vs " +
            "server(day=$serverFiscalDayNo, open=$serverIsOpen), " +
            "action=$recoveryAction, strandedCount=$strandedCount")

        // An unrecognised server status is reported as CLOSED, and a missing global receipt number
        // as 0.
        return ConsistencyResult.Inconsistent(
            localFiscalDayNo = localFiscalDayNo,
            localIsOpen = localIsOpen,
            serverFiscalDayNo = serverFiscalDayNo,
            serverStatus = FiscalDayStatus.fromApiValue(serverStatus.fiscalDayStatus)
                           ?: FiscalDayStatus.CLOSED,
            recoveryAction = recoveryAction,
            serverClosedAt = serverStatus.fiscalDayClosed,
            serverGlobalNo = serverStatus.lastReceiptGlobalNo ?: 0,
            strandedReceiptCount = strandedCount
        )
    }

    /**
     * Check and automatically recover from any inconsistencies.
     *
     * This method:
     * 1. Checks consistency between local and server state
     * 2. If inconsistent, performs appropriate recovery action
     * 3. Marks affected transactions as stranded if needed
     *
     * @param deviceId Device to check and recover
     * @return Result indicating success or the error that prevented recovery
     */
    suspend fun recover(deviceId: String): Result<Unit> {
        // Even when consistent, this call may update the stored closing error code.
        val consistencyResult = checkConsistency(deviceId)

        return when (consistencyResult) {
            is ConsistencyResult.Consistent -> {
                Log.d(TAG, "No recovery needed, state is consistent")
                Result.success(Unit)
            }

            is ConsistencyResult.CheckFailed -> {
                Result.failure(consistencyResult.error)
            }

            is ConsistencyResult.Inconsistent -> {
                performRecovery(deviceId, consistencyResult)
            }
        }
    }

    /**
     * Perform the recovery action for an inconsistent state.
     */
    private suspend fun performRecovery(
        deviceId: String,
        inconsistency: ConsistencyResult.Inconsistent
    ): Result<Unit> {
        return when (inconsistency.recoveryAction) {
            RecoveryAction.SYNC_FROM_SERVER -> {
                // This path is taken when local is open and the server status is anything but
                // OPEN, including CLOSE_FAILED or an unrecognised status. The same-day
                // interrupted-close case always lands here, because its server status is never
                // OPEN.
                if (inconsistency.localIsOpen && inconsistency.serverStatus != FiscalDayStatus.OPEN) {
                    // Local open but server closed (possibly CLOSE_FAILED)
                    performForceCloseRecovery(deviceId, inconsistency)
                } else {
                    // Simple sync - update local state from server
                    syncFromServer(deviceId, inconsistency)
                }
            }

            RecoveryAction.CLOSE_INTERRUPTED_DAY -> {
                performForceCloseRecovery(deviceId, inconsistency)
            }

            // No local day is opened here. The caller gets a state-mismatch failure naming the
            // server's day.
            RecoveryAction.OPEN_NEW_DAY -> {
                Log.w(TAG, "Need to open new day to match server")
                Result.failure(FdmsError.fiscalDayStateMismatch(
                    localState = "no day open",
                    serverState = "day ${inconsistency.serverFiscalDayNo} open"
                ))
            }

            // Success with no local change.
            RecoveryAction.NONE -> {
                Result.success(Unit)
            }
        }
    }

    /**
     * Perform forced close recovery when server closed but local is open.
     *
     * This marks all pending transactions as stranded and closes local state.
     */
    private suspend fun performForceCloseRecovery(
        deviceId: String,
        inconsistency: ConsistencyResult.Inconsistent
    ): Result<Unit> {
        // An exception from any step, other than cancellation, becomes a failure result instead of
        // propagating.
        return try {
            val now = System.currentTimeMillis()
            // This is the server's close time, or an empty string when the server reports none. It
            // is used both as the local close time and as serverClosedAt in the history and event.
            val nowIso = inconsistency.serverClosedAt ?: ""

            Log.i(TAG, "Performing force close recovery for day ${inconsistency.localFiscalDayNo}")

            // Step 1: Mark pending transactions as stranded
            var strandedCount = 0
            // Transactions are stranded under the local day number before the local day is closed.
            // The returned count then drives the history record and the events.
            if (transactionDao != null) {
                strandedCount = transactionDao.markAsStranded(
                    fiscalDayNo = inconsistency.localFiscalDayNo,
                    now = now
                )
            }
            // The local close takes the server's day number and global receipt number, so the
            // counters match the server. History and events still use the local day number. Either
            // DAO may be absent, and its step is then skipped.
            Log.d(TAG, "Marked $strandedCount transactions as stranded")

            // Step 2: Close local fiscal day with counter sync
            deviceStateDao.forceCloseLocallyWithCounterSync(
                deviceId,
                nowIso,
                inconsistency.serverFiscalDayNo,
                inconsistency.serverGlobalNo
            )

            // Step 3: Mark fiscal day history as force-closed
            fiscalDayHistoryDao?.forceCloseByZimra(
                deviceId = deviceId,
                fiscalDayNo = inconsistency.localFiscalDayNo,
                closeDateTime = now,
                serverClosedAt = nowIso,
                strandedCount = strandedCount,
                hasStrandedReceipts = strandedCount > 0
            )

            // Step 4: Log events for audit trail
            fiscalDayEventDao?.insert(
                FiscalDayStatusEventEntity.forceClosed(
                    deviceId = deviceId,
                    fiscalDayNo = inconsistency.localFiscalDayNo,
                    strandedCount = strandedCount,
                    serverClosedAt = nowIso
                )
            )

            // The separate stranded-receipts event is written only when at least one transaction
            // was marked.
            if (strandedCount > 0) {
                fiscalDayEventDao?.insert(
                    FiscalDayStatusEventEntity.strandedReceiptsMarked(
                        deviceId = deviceId,
                        fiscalDayNo = inconsistency.localFiscalDayNo,
                        count = strandedCount
                    )
                )
            }

            Log.i(TAG, "Force close recovery completed: closed day ${inconsistency.localFiscalDayNo}, " +
                "stranded $strandedCount receipts")
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Force close recovery failed", e)
            Result.failure(FdmsError.unexpected("Failed to perform force close recovery: ${e.message}", e))
        }
    }

    /**
     * Sync local state from server.
     */
    private suspend fun syncFromServer(
        deviceId: String,
        inconsistency: ConsistencyResult.Inconsistent
    ): Result<Unit> {
        return try {
            // The row is read again so its current rowVersion guards the update. If it changed
            // since this read, no rows are updated and a failure is returned.
            val entity = deviceStateDao.getByDeviceId(deviceId)
                ?: return Result.failure(FdmsError.deviceNotRegistered())

            // The local day is opened with the server's day number. The open time is this device's
            // clock, not the server's.
            val rowsUpdated = deviceStateDao.openFiscalDay(
                deviceId = deviceId,
                fiscalDayNo = inconsistency.serverFiscalDayNo,
                openedAt = System.currentTimeMillis(),
                fiscalDayDate = "",
                expectedVersion = entity.rowVersion
            )

            if (rowsUpdated > 0) {
                Log.i(TAG, "Successfully synced local state from server")
                Result.success(Unit)
            } else {
                Result.failure(FdmsError.unexpected(
                    "Failed to update local state due to version conflict"
                ))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(FdmsError.unexpected("Failed to sync from server: ${e.message}", e))
        }
    }

    /**
     * Determine the appropriate recovery action based on state comparison.
     */
    private fun determineRecoveryAction(
        localFiscalDayNo: Int,
        localIsOpen: Boolean,
        serverFiscalDayNo: Int,
        serverIsOpen: Boolean
    ): RecoveryAction {
        // The first matching branch wins, so order matters. Local day 5 open, server day 6 open
        // gives SYNC_FROM_SERVER. Local 5 open, server 6 not open gives CLOSE_INTERRUPTED_DAY. A
        // server number below the local one gives SYNC_FROM_SERVER only when local is closed and
        // the server open; otherwise it gives NONE.
        return when {
            // Server has higher day number and is open: sync and open new local day
            serverFiscalDayNo > localFiscalDayNo && serverIsOpen -> {
                RecoveryAction.SYNC_FROM_SERVER
            }

            // Same day number, local open but server closed (interrupted close)
            serverFiscalDayNo == localFiscalDayNo && localIsOpen && !serverIsOpen -> {
                RecoveryAction.SYNC_FROM_SERVER
            }

            // Local open but server has moved on to a higher day
            localIsOpen && serverFiscalDayNo > localFiscalDayNo -> {
                RecoveryAction.CLOSE_INTERRUPTED_DAY
            }

            // Local closed, server open
            !localIsOpen && serverIsOpen -> {
                RecoveryAction.SYNC_FROM_SERVER
            }

            // Both closed or edge cases
            else -> RecoveryAction.NONE
        }
    }
}
