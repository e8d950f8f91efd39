package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.dto.UserProfile
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.serialization.json.put

class FdmsManagementViewModel(
    private val transactionDao: TransactionSuspendDao,
    private val fdmsOutboxProcessor: FdmsOutboxProcessor,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>(
    initialState = FdmsManagementUiState()
) {
    /**
     * Serializes the override into a JSON string. The counts and the actual values are both kept,
     * so the record stands on its own. For example, missing counters 5 and 7 give
     * "missingReceiptCounters":2 and "missingReceiptCounterValues":[5,7].
     */
    private fun buildCloseOverrideContext(
        warning: PendingClosureWarning,
        reason: String,
        authorizer: UserProfile,
        timestamp: Long
    ): String {
        return kotlinx.serialization.json.buildJsonObject {
            put("reason", reason)
            put("authorizedAt", timestamp)
            put("authorizerUserId", authorizer.id)
            put("authorizerUsername", authorizer.username)
            put("authorizerDisplayName", authorizer.displayName)
            put("authorizerRole", authorizer.role.name)
            put("submittedReceiptCount", warning.submittedReceiptCount)
            put("missingReceiptCounters", warning.missingReceiptCounters)
            put("missingGlobalNos", warning.missingGlobalNos)
            put("duplicateReceiptCounters", warning.duplicateReceiptCounters)
            put("duplicateGlobalNos", warning.duplicateGlobalNos)
            // The value lists are wrapped as JsonArray of JsonPrimitive because each list has to
            // become a JSON array element.
            put("missingReceiptCounterValues", kotlinx.serialization.json.JsonArray(warning.missingReceiptCounterValues.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            put("missingGlobalNoValues", kotlinx.serialization.json.JsonArray(warning.missingGlobalNoValues.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            put("duplicateReceiptCounterValues", kotlinx.serialization.json.JsonArray(warning.duplicateReceiptCounterValues.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            put("duplicateGlobalNoValues", kotlinx.serialization.json.JsonArray(warning.duplicateGlobalNoValues.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            put("warningMessage", warning.message)
        }.toString()
    }

    /**
     * Falls back to "unknown" when device info or the fiscal day is not loaded yet, so the
     * guidance text can still be built. The string is captured when the guidance is created and
     * does not update afterwards.
     */
    private fun deviceAndDayReference(): String {
        val state = _uiState.value
        val deviceId = state.deviceInfo?.deviceId ?: "unknown"
        val dayNumber = state.currentFiscalDay?.fiscalDayNumber ?: "unknown"
        return "device ID $deviceId, fiscal day $dayNumber"
    }

    /**
     * Returns null when there is no error, meaning no guidance is shown. The when is used as a
     * value, so each error case needs its own branch.
     */
    private fun buildCloseFailureGuidance(error: FiscalDayClosingError?): FiscalDayGuidance? {
        return when (error) {
            FiscalDayClosingError.MISSING_RECEIPTS -> FiscalDayGuidance(
                message = "ZIMRA reports missing receipts in the chain. Check the receipt queue for unsent items, submit them, then retry closing the fiscal day.",
                suggestedActions = listOf(
                    "Go to the Queue tab and process any pending receipts",
                    "Retry failed receipts using the retry button",
                    "Once all receipts are submitted, retry closing the fiscal day"
                ),
                severity = GuidanceSeverity.ERROR
            )

            FiscalDayClosingError.FISCAL_DAY_ALREADY_CLOSED -> FiscalDayGuidance(
                message = "ZIMRA flagged receipts on this day, so it cannot be closed from the app. You can keep trading — receipts are still sent to ZIMRA.",
                suggestedActions = listOf(
                    "Contact Brightline Systems to request a manual close from ZIMRA",
                    "Quote ${deviceAndDayReference()}",
                    "Continue capturing sales as normal in the meantime"
                ),
                severity = GuidanceSeverity.ERROR
            )

            // WARNING is used where a plain retry is expected to resolve the close. ERROR is used
            // where other steps are needed first.
            FiscalDayClosingError.COUNTER_MISMATCH -> FiscalDayGuidance(
                message = "Receipt counter values don't match ZIMRA's records. Counters will be recalculated automatically on retry.",
                suggestedActions = listOf(
                    "Retry closing the fiscal day — counters will be recalculated automatically"
                ),
                severity = GuidanceSeverity.WARNING
            )

            FiscalDayClosingError.INVALID_SIGNATURE -> FiscalDayGuidance(
                message = "ZIMRA could not verify this device's close-day signature. You can keep trading — receipts are still sent to ZIMRA.",
                suggestedActions = listOf(
                    "Retry closing the fiscal day once",
                    "If it fails again, contact Brightline Systems to request a manual close from ZIMRA",
                    "Quote ${deviceAndDayReference()}"
                ),
                severity = GuidanceSeverity.ERROR
            )

            FiscalDayClosingError.SERVER_ERROR -> FiscalDayGuidance(
                message = "ZIMRA server encountered an internal error. This is usually temporary.",
                suggestedActions = listOf(
                    "Wait a few minutes, then retry closing the fiscal day",
                    "Contact support if the issue persists after multiple retries"
                ),
                severity = GuidanceSeverity.WARNING
            )

            null -> null
        }
    }

    private fun retryAllFailed() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.value = _uiState.value.copy(isQueueLoading = true)
            try {
                // Failed receipts have to be reset before processing, or the outbox run would not
                // pick them up again.
                transactionDao.resetFailedForRetry()
                _uiState.value = _uiState.value.copy(isQueueLoading = false, queueError = null)

                // Process the outbox after resetting statuses
                processQueueManually()
                // This runs before the outbox run ends, so it shows the reset statuses.
                loadQueueTab()
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isQueueLoading = false,
                    queueError = "Failed to retry receipts: ${e.message}"
                )
            }
        }
    }

    private fun processQueueManually() {
        viewModelScope.launch(ioDispatcher) {
            // Earlier messages are cleared so results from a previous run are not shown with this
            // one.
            _uiState.value = _uiState.value.copy(
                isProcessingQueue = true,
                error = null,
                successMessage = null
            )

            try {
                Log.d("FdmsManagementVM", "Starting manual outbox processing")

                // Process the FDMS outbox
                val result = fdmsOutboxProcessor.processOutbox()

                Log.i(
                    "FdmsManagementVM",
                    "Outbox processing complete: ${result.successCount}/${result.totalProcessed} succeeded"
                )

                // Build result message
                val resultMessage = when {
                    // The first match wins. A processor error overrides the counts, and an empty
                    // run is reported before allSucceeded is checked.
                    result.error != null -> "Processing error: ${result.error}"
                    result.totalProcessed == 0 -> "No pending receipts to process"
                    result.allSucceeded -> "Successfully synced ${result.successCount} receipt(s)"
                    result.successCount > 0 -> "Synced ${result.successCount}/${result.totalProcessed} receipts. ${result.failureCount} failed."
                    else -> "Failed to sync ${result.failureCount} receipt(s)"
                }

                // A partial failure sets both successMessage and error, so the summary and the
                // failure notice appear together.
                _uiState.value = _uiState.value.copy(
                    isProcessingQueue = false,
                    successMessage = resultMessage,
                    error = if (result.failureCount > 0)
                        "Some receipts failed to sync"
                    else null
                )

                // Reload queue
                loadQueueTab()

            } catch (e: Exception) {
                Log.e("FdmsManagementVM", "Exception during outbox processing", e)
                _uiState.value = _uiState.value.copy(
                    isProcessingQueue = false,
                    error = e.message ?: "Processing failed"
                )
            }
        }
    }

}
