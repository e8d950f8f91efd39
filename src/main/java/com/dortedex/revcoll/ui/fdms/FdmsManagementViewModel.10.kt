package com.dortedex.revcoll.ui.fdms

import android.util.Log
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayApiStatus
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject

/**
 * Shows the fiscal day status reported by the server next to local state and the outbox counts.
 * Device operations and the lifecycle manager are optional, and each path checks for them before
 * use.
 */
@HiltViewModel
class FdmsManagementViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val deviceStateDao: DeviceStateDao,
    private val deviceOperations: DeviceOperations?,
    private val networkMonitor: NetworkMonitor,
    private val transactionDao: TransactionSuspendDao,
    private val fiscalDayLifecycleManager: FiscalDayLifecycleManager?
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {

    companion object {
        private const val TAG = "FdmsManagementVM"
    }

    /**
     * Refresh device status from ZIMRA server via GetStatus API.
     * Call GetStatus and update UI with server state.
     */
    private suspend fun refreshFromServerInternal() {
        // Check if DeviceOperations is available
        if (deviceOperations == null) {
            Log.w(TAG, "DeviceOperations not available, skipping server refresh")
            return
        }

        // Check network connectivity
        if (!networkMonitor.isConnected()) {
            _uiState.value = _uiState.value.copy(
                isRefreshing = false,
                errorMessage = "No internet connection"
            )
            return
        }

        // The spinner turns on only after both early exits. The null-operations path returns
        // without touching the UI state, so no error is shown.
        _uiState.value = _uiState.value.copy(isRefreshing = true, errorMessage = null)

        try {
            Log.d(TAG, "Refreshing device status from ZIMRA server")
            when (val result = deviceOperations.getStatus()) {
                is Result.Success -> {
                    val status = result.value
                    Log.i(TAG, "GetStatus success: fiscalDayStatus=${status.fiscalDayStatus}, " +
                            "lastFiscalDayNo=${status.lastFiscalDayNo}, errorCode=${status.fiscalDayClosingErrorCode}")

                    // Record the status refresh time
                    dataStoreManager.setFdmsLastStatusTimestamp(Instant.now())

                    // Map API status to UI status
                    val serverStatus = mapApiStatusToUiStatus(status.fiscalDayStatus)
                    val closingError = FiscalDayClosingError.fromCode(status.fiscalDayClosingErrorCode)

                    // Calculate pending counts
                    val pendingCount = transactionDao.getOutboxPendingCount()
                    // Counts are read after GetStatus returns, so they reflect the local database
                    // at that moment, not at call time.
                    val failedCount = transactionDao.getFailedCount()

                    // Generate guidance
                    val guidance = FiscalDayGuidanceGenerator.generateGuidance(
                        serverStatus = serverStatus,
                        closingError = closingError,
                        pendingCount = pendingCount,
                        failedCount = failedCount
                    )

                    // Check local state
                    val localState = deviceStateDao.getFirst()
                    // With no local device-state row, the local day is treated as closed.
                    val localOpen = localState?.fiscalDayOpen ?: false
                    // Parsed as (status == FiscalDayOpened) != localOpen, because the equality
                    // operators group left to right. A server close-initiated or close-failed day
                    // counts as not open, so it mismatches a locally open day.
                    val stateMismatch = status.fiscalDayStatus == FiscalDayApiStatus.FiscalDayOpened != localOpen

                    // Calculate button states
                    val (canOpen, canClose) = calculateButtonStates(serverStatus, pendingCount, failedCount)

                    // Update UI state
                    _uiState.value = _uiState.value.copy(
                        isRefreshing = false,
                        errorMessage = null,
                        serverFiscalDayStatus = serverStatus,
                        serverStatusDisplayText = mapStatusToDisplayText(serverStatus),
                        serverClosingError = closingError,
                        lastFiscalDayNumber = status.lastFiscalDayNo,
                        lastReceiptNumber = status.lastReceiptGlobalNo,
                        stateMismatchWarning = if (stateMismatch) {
                            "Local state may be outdated. Server shows fiscal day as ${if (status.fiscalDayStatus == FiscalDayApiStatus.FiscalDayOpened) "open" else "closed"}."
                        } else null,
                        fiscalDayGuidance = guidance,
                        lastServerStatusRefresh = Instant.now(),
                        statusMessage = "Status updated",
                        isOnline = true,
                        canStartNewDay = canOpen,
                        canEndDay = canClose
                    )

                    // Check consistency after status refresh if state mismatch
                    if (stateMismatch && fiscalDayLifecycleManager != null) {
                        Log.d(TAG, "State mismatch detected, checking consistency")
                        // Runs only when the two sides disagree and a lifecycle manager is
                        // present; otherwise the warning text is the only sign of the mismatch.
                        checkConsistency()
                    }
                }

                is Result.Failure -> {
                    // The error list may be empty, so the message falls back to a fixed text.
                    val error = result.errors.firstOrNull()
                    Log.e(TAG, "GetStatus failed: ${error?.message}")

                    // Fields not set here, such as the day numbers and button flags, keep their
                    // values from the last successful refresh.
                    _uiState.value = _uiState.value.copy(
                        isRefreshing = false,
                        errorMessage = error?.message ?: "Failed to refresh status from server",
                        serverFiscalDayStatus = ServerFiscalDayStatus.UNKNOWN,
                        fiscalDayGuidance = FiscalDayGuidanceGenerator.generateGuidance(
                            serverStatus = ServerFiscalDayStatus.UNKNOWN,
                            closingError = null
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception during GetStatus", e)
            // Unlike the Failure branch, guidance is not regenerated here and keeps its earlier
            // value.
            _uiState.value = _uiState.value.copy(
                isRefreshing = false,
                errorMessage = "Failed to refresh: ${e.message}",
                serverFiscalDayStatus = ServerFiscalDayStatus.UNKNOWN
            )
        }
    }

    /**
     * Map API status to UI status for display
     */
    private fun mapApiStatusToUiStatus(apiStatus: FiscalDayApiStatus): ServerFiscalDayStatus {
        // An exhaustive when over the API status; adding a new status forces a mapping here before
        // this compiles.
        return when (apiStatus) {
            FiscalDayApiStatus.FiscalDayOpened -> ServerFiscalDayStatus.OPEN
            FiscalDayApiStatus.FiscalDayClosed -> ServerFiscalDayStatus.CLOSED
            FiscalDayApiStatus.FiscalDayCloseInitiated -> ServerFiscalDayStatus.CLOSE_INITIATED
            FiscalDayApiStatus.FiscalDayCloseFailed -> ServerFiscalDayStatus.CLOSE_FAILED
            FiscalDayApiStatus.Unknown -> ServerFiscalDayStatus.UNKNOWN
        }
    }

    /**
     * Map status to display text
     */
    private fun mapStatusToDisplayText(status: ServerFiscalDayStatus): String {
        return when (status) {
            ServerFiscalDayStatus.OPEN -> "Open"
            ServerFiscalDayStatus.CLOSED -> "Closed"
            ServerFiscalDayStatus.CLOSE_INITIATED -> "Processing"
            ServerFiscalDayStatus.CLOSE_FAILED -> "Failed"
            ServerFiscalDayStatus.UNKNOWN -> "Unknown"
        }
    }

    /**
     * Calculate button states based on server status and pending transactions
     * canStartNewDay false when FiscalDayOpened
     */
    private fun calculateButtonStates(
        serverStatus: ServerFiscalDayStatus,
        pendingCount: Int,
        failedCount: Int
    ): Pair<Boolean, Boolean> {
        // Pending and failed transactions both block ending the day. For example, pending 0 and
        // failed 2 gives hasRetryable true, so canEnd is false.
        val hasRetryable = pendingCount > 0 || failedCount > 0

        return when (serverStatus) {
            ServerFiscalDayStatus.OPEN -> {
                // Day is open on server
                val canStart = false
                val canEnd = !hasRetryable
                Pair(canStart, canEnd)
            }
            ServerFiscalDayStatus.CLOSED -> {
                // Day is closed on server, can start new day
                Pair(true, false)
            }
            ServerFiscalDayStatus.CLOSE_INITIATED -> {
                // Processing state, disable all
                Pair(false, false)
            }
            // CLOSE_FAILED allows another close under the same rule as OPEN, but never a new day.
            ServerFiscalDayStatus.CLOSE_FAILED -> {
                // Close failed, can retry once no transactions are pending or failed
                Pair(false, !hasRetryable)
            }
            ServerFiscalDayStatus.UNKNOWN -> {
                // Unknown state, disable both
                Pair(false, false)
            }
        }
    }
}
