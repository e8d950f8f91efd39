package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FdmsManagementViewModel(
    private val deviceStateDao: DeviceStateDao,
    private val fiscalDayOperations: FiscalDayOperations,
    private val fiscalDayCloseCoordinator: FiscalDayCloseCoordinator,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>(FdmsManagementUiState()) {

    companion object

    /**
     * Close the current fiscal day through the close coordinator.
     *
     * The UI is switched to CLOSED right away; if the close fails, the previous
     * fiscal day, server status and open/close flags are restored.
     */
    private fun closeFiscalDay(operatorOverride: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            // Snapshot taken before the optimistic update below, so every rollback path restores
            // what the user saw before pressing close.
            val previousDay = _uiState.value.currentFiscalDay
            val previousServerStatus = _uiState.value.serverFiscalDayStatus
            val previousCanOpen = _uiState.value.canOpenDay
            val previousCanClose = _uiState.value.canCloseDay

            // Optimistic update: show the day as closed while the server call runs
            val closingDay = previousDay?.copy(isOpen = false)
            // The optimistic state already offers "open" and hides "close". The reconciliation
            // check is shown as running only when the operator has not overridden it. Any branch
            // that does not restore the snapshot leaves these values in place.
            _uiState.value = _uiState.value.copy(
                currentFiscalDay = closingDay,
                isOperationInProgress = true,
                fiscalDayOperationStatus = FiscalDayOperationStatus.CLOSING,
                canOpenDay = true,
                canCloseDay = false,
                errorMessage = null,
                serverFiscalDayStatus = ServerFiscalDayStatus.CLOSED,
                pendingClosureWarning = null,
                showClosureWarningDialog = false,
                closeProgressStage = "",
                closeProgressMessage = "",
                closeProgressDetail = "",
                isDeliveringReceipts = false,
                deliverThenCloseRequested = false,
                deliveryProgress = null,
                isReconciliationCheckRunning = !operatorOverride
            )

            try {
                val deviceState = deviceStateDao.getFirst()
                // Without a device row the coordinator is never called, so the rollback happens
                // before any network work.
                if (deviceState == null) {
                    _uiState.value = _uiState.value.copy(
                        currentFiscalDay = previousDay,
                        isOperationInProgress = false,
                        fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                        canOpenDay = previousCanOpen,
                        canCloseDay = previousCanClose,
                        errorMessage = "No device registered",
                        serverFiscalDayStatus = previousServerStatus
                    )
                    return@launch
                }

                Log.d(
                    "FdmsManagementVM",
                    "Closing fiscal day ${deviceState.currentFiscalDayNo} via ZIMRA API " +
                        "(operatorOverride=$operatorOverride, optimistic UI already shown)"
                )

                // The day number in the log above comes from the local device row. The
                // coordinator's result reports its own number in `closure.fiscalDayNo`.
                when (val result = fiscalDayCloseCoordinator.close(fiscalDayOperations, operatorOverride, true)) {
                    is Result.Success -> {
                        val closure = result.value.closure
                        val reconciliation = result.value.preparation.reconciliation
                        Log.i("FdmsManagementVM", "Fiscal day ${closure.fiscalDayNo} closed successfully via coordinator")
                        // A reconciliation that cannot proceed still counts as a successful close
                        // here. It is only logged, and the UI keeps the CLOSED state.
                        if (reconciliation != null && !reconciliation.canProceed) {
                            Log.w(
                                "FdmsManagementVM",
                                "Closed despite reconciliation warning (operator override): ${reconciliation.blockingReason}"
                            )
                        }
                        // On success the optimistic day, flags and server status are kept as set.
                        // Only the progress and error fields are cleared.
                        _uiState.value = _uiState.value.copy(
                            isOperationInProgress = false,
                            fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                            lastClosingError = null,
                            closingGuidance = null,
                            isReconciliationCheckRunning = false
                        )
                    }

                    is Result.Failure -> {
                        // Only the first error is used. An empty error list gives the generic
                        // message and falls to the `else` branch with a null code.
                        val error = result.errors.firstOrNull()
                        val message = error?.message ?: "Failed to close fiscal day"
                        Log.e("FdmsManagementVM", "Failed to close fiscal day via coordinator: $message")

                        when (val code = error?.code) {
                            "RED_RECEIPTS_PORTAL_ONLY" -> {
                                // Red receipts can only be cleared on the tax authority portal
                                val metadata = error?.metadata ?: emptyMap()
                                // Counts are read with `as? Int`, so a missing key or a value of
                                // another numeric type becomes 0.
                                val receiptCounterGaps = metadata["receiptCounterGaps"] as? Int ?: 0
                                val globalNoGaps = metadata["globalNoGaps"] as? Int ?: 0
                                val submittedCount = metadata["submittedCount"] as? Int ?: 0
                                val warning = PendingClosureWarning(
                                    "This day has receipt(s) ZIMRA flagged (Red). It cannot be closed from the app \u2014 complete the close on the ZIMRA Public Portal.",
                                    receiptCounterGaps,
                                    globalNoGaps,
                                    submittedCount,
                                    isPortalOnly = true
                                )
                                // The warning, not `errorMessage`, carries the text here, and
                                // `isPortalOnly` marks that the app cannot finish this close.
                                _uiState.value = _uiState.value.copy(
                                    currentFiscalDay = previousDay,
                                    isOperationInProgress = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    canOpenDay = previousCanOpen,
                                    canCloseDay = previousCanClose,
                                    errorMessage = null,
                                    serverFiscalDayStatus = previousServerStatus,
                                    pendingClosureWarning = warning,
                                    isReconciliationCheckRunning = false
                                )
                            }

                            "MISSING_RECEIPTS_UNDELIVERED", "PRE_CLOSE_RECONCILIATION_FAILED" -> {
                                val metadata = error?.metadata ?: emptyMap()
                                // Receipt counters keep only `Int` elements. Global numbers accept
                                // any `Number` and widen it to `Long`. Elements of other types are
                                // dropped rather than failing the cast.
                                val missingReceiptCounters = (metadata["missingReceiptCounters"] as? List<*>)
                                    ?.mapNotNull { it as? Int } ?: emptyList()
                                val missingGlobalNos = (metadata["missingGlobalNos"] as? List<*>)
                                    ?.mapNotNull { (it as? Number)?.toLong() } ?: emptyList()
                                val duplicateReceiptCounters = (metadata["duplicateReceiptCounters"] as? List<*>)
                                    ?.mapNotNull { it as? Int } ?: emptyList()
                                val duplicateGlobalNos = (metadata["duplicateGlobalNos"] as? List<*>)
                                    ?.mapNotNull { (it as? Number)?.toLong() } ?: emptyList()
                                val localOnlyCount = metadata["localOnlyCount"] as? Int ?: 0
                                // Receipts held only locally plus failed ones give the undelivered
                                // total. For example, 2 local-only and 1 failed give 3, which
                                // selects the deliver-then-close text. With 0, the coordinator's
                                // own message is shown.
                                val undeliveredCount = localOnlyCount + (metadata["failedCount"] as? Int ?: 0)
                                val warningMessage = if (undeliveredCount > 0) {
                                    "$undeliveredCount receipt(s) have not yet reached ZIMRA. Authorize deliver-then-close to send them and close the day."
                                } else {
                                    message
                                }
                                val receiptCounterGaps = metadata["receiptCounterGaps"] as? Int ?: 0
                                val globalNoGaps = metadata["globalNoGaps"] as? Int ?: 0
                                val duplicateReceiptCounterCount = metadata["duplicateReceiptCounterCount"] as? Int ?: 0
                                val duplicateGlobalNoCount = metadata["duplicateGlobalNoCount"] as? Int ?: 0
                                val submittedCount = metadata["submittedCount"] as? Int ?: 0
                                val warning = PendingClosureWarning(
                                    warningMessage,
                                    receiptCounterGaps,
                                    globalNoGaps,
                                    submittedCount,
                                    duplicateReceiptCounterCount,
                                    duplicateGlobalNoCount,
                                    missingReceiptCounters,
                                    missingGlobalNos,
                                    duplicateReceiptCounters,
                                    duplicateGlobalNos,
                                    undeliveredCount
                                )
                                // The previous state is restored, and the warning is set so the UI
                                // can show the gap and duplicate details instead of a plain error.
                                _uiState.value = _uiState.value.copy(
                                    currentFiscalDay = previousDay,
                                    isOperationInProgress = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    canOpenDay = previousCanOpen,
                                    canCloseDay = previousCanClose,
                                    errorMessage = null,
                                    serverFiscalDayStatus = previousServerStatus,
                                    pendingClosureWarning = warning,
                                    isReconciliationCheckRunning = false
                                )
                            }

                            "FISCAL_DAY_NOT_OPEN" -> {
                                // The server already treats the day as not open, so the optimistic
                                // CLOSED state is left in place instead of being rolled back.
                                Log.w("FdmsManagementVM", "Server reports fiscal day not open - keeping CLOSED state")
                                _uiState.value = _uiState.value.copy(
                                    isOperationInProgress = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    isReconciliationCheckRunning = false
                                )
                            }

                            "FISCAL_DAY_CLOSE_FAILED" -> {
                                // A missing `processingError` passes null to `fromCode`.
                                val closingError = FiscalDayClosingError.fromCode(
                                    error?.metadata?.get("processingError")?.toString()
                                )
                                val guidance = buildCloseFailureGuidance(closingError)
                                // The previous day is restored, but the server status becomes
                                // CLOSE_FAILED. Close stays enabled and open stays disabled, so a
                                // retry is the only offered action.
                                _uiState.value = _uiState.value.copy(
                                    currentFiscalDay = previousDay,
                                    isOperationInProgress = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    canOpenDay = false,
                                    canCloseDay = true,
                                    errorMessage = null,
                                    serverFiscalDayStatus = ServerFiscalDayStatus.CLOSE_FAILED,
                                    lastClosingError = closingError,
                                    closingGuidance = guidance,
                                    isReconciliationCheckRunning = false
                                )
                            }

                            else -> {
                                // Known codes get fixed wording. Any other code shows the
                                // coordinator's message unchanged.
                                val displayMessage = when (code) {
                                    "NETWORK_ERROR" -> "Network error. Please check your connection."
                                    "PENDING_RECEIPTS_EXIST" -> "Pending receipts must be submitted before closing"
                                    "DEVICE_NOT_REGISTERED" -> "Device not registered with ZIMRA"
                                    "CERTIFICATE_EXPIRED" -> "Device certificate has expired"
                                    else -> message
                                }
                                _uiState.value = _uiState.value.copy(
                                    currentFiscalDay = previousDay,
                                    isOperationInProgress = false,
                                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                                    canOpenDay = previousCanOpen,
                                    canCloseDay = previousCanClose,
                                    errorMessage = displayMessage,
                                    serverFiscalDayStatus = previousServerStatus,
                                    isReconciliationCheckRunning = false
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // This catches every `Exception` from the DAO or the coordinator, including a
                // coroutine cancellation, and rolls the UI back the same way as the failure
                // branches.
                Log.e("FdmsManagementVM", "Exception during closeFiscalDay", e)
                _uiState.value = _uiState.value.copy(
                    currentFiscalDay = previousDay,
                    isOperationInProgress = false,
                    fiscalDayOperationStatus = FiscalDayOperationStatus.IDLE,
                    canOpenDay = previousCanOpen,
                    canCloseDay = previousCanClose,
                    errorMessage = "Failed to close fiscal day: ${e.message}",
                    serverFiscalDayStatus = previousServerStatus,
                    isReconciliationCheckRunning = false
                )
            }
        }
    }
}
