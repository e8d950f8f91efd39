package com.dortedex.revcoll.ui.fdms

import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.RecoveryAction
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Recovery and re-issue need fiscalDayLifecycleManager and set an error when it is null. The
 * stranded count falls back to transactionDao instead.
 */
class FdmsManagementViewModel(
    private val fiscalDayLifecycleManager: FiscalDayLifecycleManager?,
    private val transactionDao: TransactionSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {

    companion object

    private fun performRecovery() {
        // Checked before launching so the error shows at once. No coroutine starts when recovery
        // cannot run.
        if (fiscalDayLifecycleManager == null) {
            android.util.Log.w("FdmsManagementVM", "FiscalDayLifecycleManager not available")
            // The dialog is closed too, so it does not stay open offering an action that cannot
            // run.
            _uiState.value = _uiState.value.copy(
                error = "Recovery not available",
                showRecoveryDialog = false
            )
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.value = _uiState.value.copy(
                isRecovering = true
            )

            android.util.Log.d("FdmsManagementVM", "Starting recovery from state mismatch")

            // Recovery always uses FORCE_CLOSE_AND_OPEN_NEW; the user is offered no other action
            // here.
            when (val result = fiscalDayLifecycleManager.recoverFromMismatch(
                action = RecoveryAction.FORCE_CLOSE_AND_OPEN_NEW
            )) {
                is Result.Success -> {
                    val recovery = result.value
                    android.util.Log.i(
                        "FdmsManagementVM",
                        "Recovery successful: closed day ${recovery.closedFiscalDayNo}, " +
                                "stranded ${recovery.strandedReceiptCount}, new day ${recovery.newFiscalDayNo}"
                    )
                    // With 3 stranded receipts and day 12 opened, this reads "Recovery complete. 3
                    // receipt(s) marked as stranded. New fiscal day 12 opened." With neither, only
                    // "Recovery complete. " remains.
                    val message = buildString {
                        append("Recovery complete. ")
                        if (recovery.strandedReceiptCount > 0) {
                            append("${recovery.strandedReceiptCount} receipt(s) marked as stranded. ")
                        }
                        if (recovery.newFiscalDayOpened) {
                            append("New fiscal day ${recovery.newFiscalDayNo} opened.")
                        }
                    }
                    // The count comes straight from the recovery result, with no separate query.
                    _uiState.value = _uiState.value.copy(
                        stateMismatchWarning = null,
                        showRecoveryDialog = false,
                        recoveryMismatchInfo = null,
                        isRecovering = false,
                        strandedReceiptMessage = message,
                        strandedReceiptCount = recovery.strandedReceiptCount
                    )
                }
                is Result.Failure -> {
                    // Only the first error is shown. An empty list yields the text "Recovery
                    // failed: null".
                    val error = result.errors.firstOrNull()
                    android.util.Log.e("FdmsManagementVM", "Recovery failed: ${error?.message}")
                    // showRecoveryDialog is left as it was, so a failed recovery does not close
                    // the dialog.
                    _uiState.value = _uiState.value.copy(
                        error = "Recovery failed: ${error?.message}",
                        isRecovering = false
                    )
                }
            }
        }
    }

    /**
     * stateMismatchWarning is kept, so the mismatch stays flagged after the dialog is dismissed.
     */
    private fun dismissRecoveryDialog() {
        _uiState.value = _uiState.value.copy(
            showRecoveryDialog = false,
            recoveryMismatchInfo = null
        )
    }

    /**
     * Only the message is cleared; strandedReceiptCount keeps its value.
     */
    private fun dismissRecoveryResult() {
        _uiState.value = _uiState.value.copy(
            strandedReceiptMessage = null
        )
    }

    private fun reissueStrandedReceipts(fiscalDayNo: Int) {
        if (fiscalDayLifecycleManager == null) {
            android.util.Log.w("FdmsManagementVM", "FiscalDayLifecycleManager not available")
            _uiState.value = _uiState.value.copy(
                error = "Re-issuance not available"
            )
            return
        }

        viewModelScope.launch(ioDispatcher) {
            _uiState.value = _uiState.value.copy(
                isReissuingReceipts = true
            )

            android.util.Log.d("FdmsManagementVM", "Re-issuing stranded receipts from fiscal day $fiscalDayNo")

            when (val result = fiscalDayLifecycleManager.reissueStrandedReceipts(fiscalDayNo)) {
                is Result.Success -> {
                    val reissueResult = result.value
                    android.util.Log.i(
                        "FdmsManagementVM",
                        "Re-issuance complete: ${reissueResult.reissuedCount} succeeded, ${reissueResult.failedCount} failed"
                    )
                    // With 5 re-issued and 2 failed, this reads "Re-issued 5 receipts. 2 failed."
                    val message = if (reissueResult.failedCount > 0) {
                        "Re-issued ${reissueResult.reissuedCount} receipts. ${reissueResult.failedCount} failed."
                    } else {
                        "Successfully re-issued ${reissueResult.reissuedCount} receipt(s)."
                    }
                    _uiState.value = _uiState.value.copy(
                        strandedReceiptMessage = message,
                        isReissuingReceipts = false
                    )
                    // Refresh stranded count
                    updateStrandedCount()
                }
                is Result.Failure -> {
                    val error = result.errors.firstOrNull()
                    android.util.Log.e("FdmsManagementVM", "Re-issuance failed: ${error?.message}")
                    _uiState.value = _uiState.value.copy(
                        error = "Failed to re-issue receipts: ${error?.message}",
                        isReissuingReceipts = false
                    )
                }
            }
        }
    }

    private fun updateStrandedCount() {
        viewModelScope.launch(ioDispatcher) {
            // The DAO is used when the manager is absent, so the count is still shown.
            val count = if (fiscalDayLifecycleManager != null) {
                fiscalDayLifecycleManager.getStrandedReceiptCount()
            } else {
                transactionDao.getStrandedCount()
            }
            _uiState.value = _uiState.value.copy(
                strandedReceiptCount = count
            )
        }
    }
}
