package com.dortedex.revcoll.domain.usecases

import android.util.Log

import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao

import javax.inject.Inject

/**
 * Shift-Fiscal Day Integration Use Case
 *
 * Handles automatic fiscal day opening when shift starts and closing when shift closes.
 * This ensures that fiscal day operations are seamlessly integrated with shift management.
 *
 * **Design:**
 * The fiscal day lifecycle is tied to the shift lifecycle. This means:
 * - Opening a shift automatically opens the fiscal day
 * - Closing a shift automatically closes the fiscal day
 * - This is transparent and automatic - no user intervention needed
 *
 * Usage:
 * ```kotlin
 * // When opening shift
 * val result = shiftFiscalDayIntegrationUseCase.onShiftStart()
 * if (result is Result.Error && result.isBlocker) {
 * // Cannot open shift
 * }
 *
 * // When closing shift
 * val closeResult = shiftFiscalDayIntegrationUseCase.onShiftClose()
 * if (closeResult is Result.Error) {
 * // Handle close error (may need manual intervention)
 * }
 * ```
 */
class ShiftFiscalDayIntegrationUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val deviceStateDao: DeviceStateDao,
    private val transactionDao: TransactionSuspendDao,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor,
    private val networkMonitor: NetworkMonitor,
    // SDK dependencies for operations
    private val fdmsSdkProvider: FdmsSdkProvider,
    private val fiscalDayCloseCoordinator: FiscalDayCloseCoordinator
) {
    companion object {
        private const val TAG = "ShiftFiscalDayIntegration"
    }

    /**
     * Result of shift-fiscal day integration operation
     */
    sealed class Result {
        /**
         * fiscalDayNumber is the day just opened for onShiftStart, or the day just closed for
         * onShiftClose.
         */
        data class Success(val fiscalDayNumber: Int, val message: String) : Result()
        /**
         * isBlocker defaults to false, and no path in this class sets it to true, so a caller's
         * isBlocker check never stops a shift because of this use case.
         */
        data class Error(val error: String, val isBlocker: Boolean = false) : Result()
        data class Skipped(val reason: String) : Result()
    }

    /**
     * Called when a shift starts.
     *
     * If shift-fiscal day binding is enabled and fiscal day is not already open,
     * this will automatically open a new fiscal day.
     *
     * @return Result indicating success, error, or skipped
     */
    suspend fun onShiftStart(): Result {
        // Guards run in a fixed order (binding flag, FDMS readiness, device row, open-day state),
        // and the first that fails returns Skipped before any SDK call is made.
        Log.d(TAG, "onShiftStart: Checking if fiscal day should be auto-opened")

        // Check if feature is enabled
        if (!dataStoreManager.getFdmsShiftBindingEnabled()) {
            Log.d(TAG, "Shift-fiscal day binding is disabled")
            return Result.Skipped("Shift-fiscal day binding is disabled")
        }

        // Check FDMS configuration status
        val readiness = getFdmsReadinessUseCase.getReadiness()

        // Only NotConfigured skips; every other readiness state goes on to the device check.
        if (readiness is FdmsReadiness.NotConfigured) {
            Log.d(TAG, "FDMS not configured")
            return Result.Skipped("FDMS not configured")
        }

        // Check if device is registered (required for fiscal day operations)
        val device = deviceStateDao.getFirst()
        // Only the row returned by getFirst() is consulted; with no row there is nothing to open
        // or close.
        if (device == null) {
            Log.d(TAG, "No device registered")
            return Result.Skipped("No device registered")
        }

        // Check if fiscal day is already open, and if so whether it is expired
        if (device.fiscalDayOpen) {
            val openFiscalDayNo = device.currentFiscalDayNo
            // The time state is read once here. Any state other than Expired leaves the open day
            // untouched and ends in Skipped below.
            val fiscalDayState = fiscalDayTimeMonitor.timeState.value

            if (fiscalDayState is FiscalDayTimeState.Expired) {
                // Offline, the expired day is neither closed nor reopened, so it is still open and
                // still expired at the next shift start.
                if (!networkMonitor.isConnected()) {
                    // Offline: cannot run the close + open cycle.
                    // Return a non-blocking error so the shift can still start, but
                    // inform the operator that the work day needs attention.
                    Log.w(TAG, "Fiscal day #$openFiscalDayNo is expired (${fiscalDayState.hoursOverdue}h overdue) but offline — warning only")
                    // The default-locale format rounds to one decimal, e.g. 3.46 becomes "3.5",
                    // and may use a comma as the separator. The log line above prints the
                    // unrounded value.
                    return Result.Error(
                        error = "Fiscal day #$openFiscalDayNo is overdue by " +
                            "${String.format("%.1f", fiscalDayState.hoursOverdue)}h. " +
                            "Connect to internet to auto-reset the fiscal day.",
                        isBlocker = false
                    )
                }

                // Online: close the expired fiscal day and open a fresh one in one shot
                Log.d(TAG, "Fiscal day #$openFiscalDayNo is expired (${fiscalDayState.hoursOverdue}h overdue) and online — auto-closing and reopening via SDK")
                // The `?: return` inside this try leaves the function directly with its own Error
                // and does not pass through the catch below.
                return try {
                    val fiscalDayOps = fdmsSdkProvider.getSdk()?.fiscalDay
                        ?: return Result.Error("FDMS SDK not available", isBlocker = false)

                    // Use FiscalDayCloseCoordinator for consistent close flow
                    val closeResult = fiscalDayCloseCoordinator.close(fiscalDayOps)

                    // open() is called only after the close succeeds. If the close fails, the
                    // expired day stays open and no new day is started.
                    when (closeResult) {
                        is com.dortedex.revcoll.infrastructure.fdms.core.Result.Success -> {
                            // Then immediately open a fresh fiscal day
                            val openResult = fiscalDayOps.open()
                            when (openResult) {
                                is com.dortedex.revcoll.infrastructure.fdms.core.Result.Success -> {
                                    val newFiscalDayNo = openResult.value.fiscalDayNo
                                    Log.d(TAG, "Expired fiscal day #$openFiscalDayNo closed; new fiscal day #$newFiscalDayNo auto-opened with shift")
                                    Result.Success(
                                        fiscalDayNumber = newFiscalDayNo,
                                        message = "Expired fiscal day #$openFiscalDayNo closed; fiscal day #$newFiscalDayNo auto-opened with shift"
                                    )
                                }
                                is com.dortedex.revcoll.infrastructure.fdms.core.Result.Failure -> {
                                    // At this point the old day is already closed, so the shift
                                    // starts with no fiscal day open, even though the error is
                                    // non-blocking.
                                    val error = openResult.primaryError
                                    Log.e(TAG, "Failed to open new fiscal day after expiry close via SDK: ${error.message}")
                                    Result.Error(
                                        error = "Failed to open new fiscal day after expiry close: ${error.message}",
                                        isBlocker = false
                                    )
                                }
                            }
                        }
                        is com.dortedex.revcoll.infrastructure.fdms.core.Result.Failure -> {
                            val error = closeResult.primaryError
                            Log.e(TAG, "Failed to close expired fiscal day via coordinator: ${error.message}")
                            Result.Error(
                                error = "Failed to close expired fiscal day: ${error.message}",
                                isBlocker = false
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error handling expired fiscal day on shift start", e)
                    Result.Error(
                        error = "Failed to handle expired fiscal day: ${e.message}",
                        isBlocker = false
                    )
                }
            }

            // Reached only when the open day is not Expired.
            Log.d(TAG, "Fiscal day #$openFiscalDayNo is already open")
            return Result.Skipped("Fiscal day #$openFiscalDayNo is already open")
        }

        // Open fiscal day via SDK
        return try {
            // Reached only when the device reports no open fiscal day, so this open() does not
            // overlap an existing day.
            val fiscalDayOps = fdmsSdkProvider.getSdk()?.fiscalDay
                ?: return Result.Error("FDMS SDK not available", isBlocker = false)

            val result = fiscalDayOps.open()

            when (result) {
                is com.dortedex.revcoll.infrastructure.fdms.core.Result.Success -> {
                    val fiscalDayNo = result.value.fiscalDayNo
                    Log.d(TAG, "Fiscal day #$fiscalDayNo auto-opened with shift")
                    Result.Success(
                        fiscalDayNumber = fiscalDayNo,
                        message = "Fiscal day #$fiscalDayNo auto-opened with shift"
                    )
                }
                is com.dortedex.revcoll.infrastructure.fdms.core.Result.Failure -> {
                    val error = result.primaryError
                    Log.e(TAG, "Failed to open fiscal day via SDK: ${error.message}")
                    Result.Error(
                        error = "Failed to open fiscal day: ${error.message}",
                        isBlocker = false // Non-blocking - shift can still start
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error opening fiscal day", e)
            Result.Error(
                error = "Failed to open fiscal day: ${e.message}",
                isBlocker = false // Non-blocking - allow shift to start
            )
        }
    }

    /**
     * Called when a shift closes.
     *
     * If shift-fiscal day binding is enabled and fiscal day is open,
     * this will automatically close the fiscal day.
     *
     * @return Result indicating success, error, or skipped
     */
    suspend fun onShiftClose(): Result {
        // Uses the same guard order as onShiftStart, plus a check that a day is actually open.
        Log.d(TAG, "onShiftClose: Checking if fiscal day should be auto-closed")

        // Check if feature is enabled
        if (!dataStoreManager.getFdmsShiftBindingEnabled()) {
            Log.d(TAG, "Shift-fiscal day binding is disabled")
            return Result.Skipped("Shift-fiscal day binding is disabled")
        }

        // Check FDMS configuration status
        val readiness = getFdmsReadinessUseCase.getReadiness()

        if (readiness is FdmsReadiness.NotConfigured) {
            Log.d(TAG, "FDMS not configured")
            return Result.Skipped("FDMS not configured")
        }

        // Check if device exists and has open fiscal day
        val device = deviceStateDao.getFirst()
        if (device == null) {
            Log.d(TAG, "No device registered")
            return Result.Skipped("No device registered")
        }

        // With no open day there is nothing to close, so the result is Skipped rather than Error.
        if (!device.fiscalDayOpen) {
            Log.d(TAG, "No fiscal day is open")
            return Result.Skipped("No fiscal day is open")
        }

        return try {
            // The number is taken from device state before the close runs, so the Success result
            // names the day that was closed.
            val fiscalDayNo = device.currentFiscalDayNo
            val fiscalDayOps = fdmsSdkProvider.getSdk()?.fiscalDay
                ?: return Result.Error("FDMS SDK not available", isBlocker = false)

            // Use FiscalDayCloseCoordinator for consistent close flow
            val result = fiscalDayCloseCoordinator.close(fiscalDayOps)

            when (result) {
                is com.dortedex.revcoll.infrastructure.fdms.core.Result.Success -> {
                    Log.d(TAG, "Fiscal day #$fiscalDayNo auto-closed with shift")
                    Result.Success(
                        fiscalDayNumber = fiscalDayNo,
                        message = "Fiscal day #$fiscalDayNo auto-closed with shift"
                    )
                }
                is com.dortedex.revcoll.infrastructure.fdms.core.Result.Failure -> {
                    val error = result.primaryError
                    // A processingError entry in the failure metadata switches the message to one
                    // that points the operator to a manual close. Without it, the message uses the
                    // error's own message.
                    val processingError = error.metadata["processingError"]?.toString()
                    val errorMessage = if (processingError != null) {
                        "Failed to auto-close fiscal day: $processingError. Close manually from FDMS Management."
                    } else {
                        "Failed to close fiscal day: ${error.message}"
                    }
                    Log.e(TAG, errorMessage)
                    // For shift close, this is a warning but not a blocker - shift can still close
                    Result.Error(
                        error = errorMessage,
                        isBlocker = false
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error closing fiscal day", e)
            Result.Error(
                error = "Failed to close fiscal day: ${e.message}",
                isBlocker = false // Non-blocking for shift close
            )
        }
    }

    /**
     * Check for unsynced receipts before shift close.
     *
     * @return Pair of (outbox pending, failed) counts
     */
    suspend fun getUnsyncedReceiptCounts(): Pair<Int, Int> {
        // These counts are only read and returned. Nothing in this class uses them to block or
        // delay onShiftClose.
        val pendingFromOutbox = transactionDao.getOutboxPendingCount()
        val failed = transactionDao.getFailedCount()
        // first is the outbox pending count, second is the failed count.
        return Pair(pendingFromOutbox, failed)
    }
}
