package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate

/**
 * ViewModel for FDMS Management Screen.
 */
class FdmsManagementViewModel(
    private val fiscalDayOperations: FiscalDayOperations,
    private val deviceStateDao: DeviceStateDao,
    private val transactionDao: TransactionSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {

    /** Loads pending outbox and failed transactions into the queue tab. */
    private fun loadQueueTab() {
        viewModelScope.launch(ioDispatcher) {
            try {
                // Get queue from TransactionSuspendDao
                val pendingTransactions = transactionDao.getOutboxPending(
                    currentTime = System.currentTimeMillis(),
                    limit = 100
                )
                val failedTransactions = transactionDao.getFailedTransactions()

                // Plain concatenation: pending rows come first, and a transaction returned by both
                // queries is listed twice. Only the pending query is capped at 100.
                val allTransactions =
                        pendingTransactions + failedTransactions

                // Only the exact strings "SUBMITTED" and "FAILED" are recognised; null or any
                // other status shows as PENDING. A missing transactionNumber becomes e.g.
                // "TXN-42", and a missing fiscalized time falls back to createdAt.
                val queuedTransactions =
                        allTransactions.map { entity ->
                            QueuedTransaction(
                                    id = entity.transactionId.toString(),
                                    transactionId = entity.transactionId.toString(),
                                    transactionNumber = entity.transactionNumber ?: "TXN-${entity.transactionId}",
                                    transactionTotal = entity.transactionTotal,
                                    status = when (entity.fdmsSubmissionStatus) {
                                        "SUBMITTED" -> QueueStatus.SYNCED
                                        "FAILED" -> QueueStatus.FAILED
                                        else -> QueueStatus.PENDING
                                    },
                                    fiscalizedDate = entity.fdmsFiscalizedAt?.let { Instant.ofEpochMilli(it) }
                                            ?: Instant.ofEpochMilli(entity.createdAt),
                                    syncedAt = entity.fdmsSubmittedAt?.let { Instant.ofEpochMilli(it) },
                                    retryCount = entity.fdmsRetryCount,
                                    errorMessage = entity.fdmsSubmissionError
                            )
                        }

                _uiState.value =
                        _uiState.value.copy(
                                queuedTransactions = queuedTransactions
                        )
            } catch (e: Exception) {
                // Only errorMessage changes, so the previously loaded queue stays on screen.
                _uiState.value =
                        _uiState.value.copy(
                                errorMessage = "Failed to load queue: ${e.message}"
                        )
            }
        }
    }

    // ── Fiscal Day ─────────────────────────────────────────────────────────────

    private fun openFiscalDay() {
        // The optimistic update below also runs on ioDispatcher, so it reaches the UI only once
        // this coroutine starts.
        viewModelScope.launch(ioDispatcher) {
            // Save preconditions before optimistic UI update
            val previousFiscalDay = _uiState.value.currentFiscalDay
            // These are captured before the optimistic update so the no-device, Failure and
            // exception paths can restore exactly what was shown before.
            val previousServerStatus = _uiState.value.serverFiscalDayStatus
            val previousCanOpenDay = _uiState.value.canOpenDay
            val previousCanCloseDay = _uiState.value.canCloseDay

            // Calculate new fiscal day number
            val newFiscalDayNumber = (previousFiscalDay?.fiscalDayNumber ?: 0) + 1

            // Immediate UI feedback (optimistic)
            _uiState.value = _uiState.value.copy(
                currentFiscalDay =
                    FiscalDayInfo(
                        fiscalDayNumber = newFiscalDayNumber,
                        openedAt = Instant.now(),
                        isOpen = true
                    ),
                isFiscalDayLoading = true,
                serverFiscalDayStatus = ServerFiscalDayStatus.OPEN,
                operationStatus = FiscalDayOperationStatus.OPENING,
                canOpenDay = false,
                canCloseDay = true,
                errorMessage = null
            )

            try {
                // Get device info from database (offline-first)
                val deviceEntity = deviceStateDao.getFirst()

                if (deviceEntity == null) {
                    _uiState.value = _uiState.value.copy(
                        currentFiscalDay = previousFiscalDay,
                        isFiscalDayLoading = false,
                        serverFiscalDayStatus = previousServerStatus,
                        operationStatus = FiscalDayOperationStatus.IDLE,
                        canOpenDay = previousCanOpenDay,
                        canCloseDay = previousCanCloseDay,
                        errorMessage = "No device registered"
                    )
                    // Leaves only this coroutine; the state was already restored above.
                    return@launch
                }

                // FiscalDayOperations handles fiscal day number generation and the FDMS API call
                Log.d("FdmsManagementVM", "Opening fiscal day via ZIMRA API (optimistic UI already shown)")
                
                val openResult = fiscalDayOperations.open()
                
                when (openResult) {
                    is Result.Success -> {
                        // The API's number replaces the optimistic guess: with no current day the
                        // guess was 1, and after day 7 it was 8, whatever the server returns.
                        val fiscalDayInfo = openResult.value
                        Log.i("FdmsManagementVM", "Fiscal day ${fiscalDayInfo.fiscalDayNo} opened successfully via API")
                        
                        // Update UI with actual fiscal day info from API response
                        _uiState.value = _uiState.value.copy(
                            currentFiscalDay =
                            FiscalDayInfo(
                                fiscalDayNumber = fiscalDayInfo.fiscalDayNo,
                                openedAt = Instant.now(),
                                isOpen = true
                            ),
                            isFiscalDayLoading = false,
                            operationStatus = FiscalDayOperationStatus.IDLE
                        )
                        
                        // Also store in local database for offline access
                        val nowMs = System.currentTimeMillis()
                        // ISO year-month-day in the system default zone, taken after the API
                        // returns, so around midnight it can name a different day than the
                        // optimistic openedAt.
                        val fiscalDate = LocalDate.now().toString()
                        // Passes the rowVersion read by getFirst before the API call, not a
                        // freshly read value.
                        deviceStateDao.openFiscalDay(
                            deviceId = deviceEntity.deviceId,
                            fiscalDayNo = fiscalDayInfo.fiscalDayNo,
                            openedAtMs = nowMs,
                            fiscalDate = fiscalDate,
                            version = deviceEntity.rowVersion
                        )
                    }
                    
                    is Result.Failure -> {
                        // An empty errors list gives null here, so the message falls back to the
                        // default text and the code match below takes the else branch.
                        val error = openResult.errors.firstOrNull()
                        val apiMessage = error?.message ?: "Failed to open fiscal day"
                        Log.e("FdmsManagementVM", "Failed to open fiscal day via API: $apiMessage")
                        val errorMessage = when (error?.code) {
                            "NETWORK_ERROR" -> "Network error. Please check your connection."
                            "FISCAL_DAY_ALREADY_OPEN" -> {
                                // Server already has the day open - keep the optimistic OPEN state
                                Log.w("FdmsManagementVM", "Server reports fiscal day already open - keeping OPEN state")
                                _uiState.value = _uiState.value.copy(
                                    isFiscalDayLoading = false,
                                    operationStatus = FiscalDayOperationStatus.IDLE
                                )
                                // Returning here skips the shared revert below, so the optimistic
                                // OPEN state, its locally computed day number and the button flags
                                // stay as set, and deviceStateDao.openFiscalDay is not called on
                                // this path.
                                return@launch
                            }
                            "DEVICE_NOT_REGISTERED" -> "Device not registered with ZIMRA"
                            "CERTIFICATE_EXPIRED" -> "Device certificate has expired"
                            else -> apiMessage
                        }
                        
                        // Revert UI state and show error
                        _uiState.value = _uiState.value.copy(
                            currentFiscalDay = previousFiscalDay,
                            isFiscalDayLoading = false,
                            serverFiscalDayStatus = previousServerStatus,
                            operationStatus = FiscalDayOperationStatus.IDLE,
                            canOpenDay = previousCanOpenDay,
                            canCloseDay = previousCanCloseDay,
                            errorMessage = errorMessage
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("FdmsManagementVM", "Exception during openFiscalDay", e)
                // Also reached if deviceStateDao.openFiscalDay throws after a successful open(),
                // so the UI is rolled back even though the API call succeeded.
                _uiState.value = _uiState.value.copy(
                    currentFiscalDay = previousFiscalDay,
                    isFiscalDayLoading = false,
                    serverFiscalDayStatus = previousServerStatus,
                    operationStatus = FiscalDayOperationStatus.IDLE,
                    canOpenDay = previousCanOpenDay,
                    canCloseDay = previousCanCloseDay,
                    errorMessage = "Failed to open fiscal day: ${e.message}"
                )
            }
        }
    }

}
