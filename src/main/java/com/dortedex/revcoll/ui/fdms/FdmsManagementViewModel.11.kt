package com.dortedex.revcoll.ui.fdms

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.ConsistencyCheckResult
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.ui.base.BaseViewModel
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FdmsManagementViewModel(
  private val dataStoreManager: DataStoreManager,
  private val applicableTaxDao: ApplicableTaxDao,
  private val deviceOperations: DeviceOperations?,
  private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
  private val networkMonitor: NetworkMonitor,
  private val fiscalDayLifecycleManager: FiscalDayLifecycleManager?,
  private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<FdmsManagementUiState, FdmsManagementUiEvent>() {

    private fun refreshConfiguration() {
        // When this returns early, the UI state is left untouched and isLoading is never set.
        if (deviceOperations == null) {
            Log.w("FdmsManagementVM", "DeviceOperations not available, skipping config refresh")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            // The old error is cleared before the call. Every exit path below sets isLoading back
            // to false, so the spinner cannot stay on.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            try {
                Log.i("FdmsManagementVM", "Refreshing device configuration from ZIMRA server")

                // Log current tax count for debugging
                Log.d("FdmsManagementVM", "refreshConfiguration: Current tax count in UI state before refresh: ${_uiState.value.applicableTaxes.size}")

                // The DAO is read only after getConfig returns, so the logged rows show what is
                // stored after the call. These rows are only logged and are never copied into the
                // UI state.
                when (val result = deviceOperations.getConfig()) {
                    is Result.Failure -> {
                        val errorMsg = result.errors.firstOrNull()
                        Log.e("FdmsManagementVM", "GetConfig failed: ${errorMsg?.message}")

                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = errorMsg?.message
                                ?: "Failed to refresh configuration from server"
                        )
                    }

                    is Result.Success -> {
                        val config = result.value
                        Log.i("FdmsManagementVM", "GetConfig success: taxpayer=${config.taxpayerName}, taxes=${config.taxCodeList.size}")

                        // Log taxes received from server
                        config.taxCodeList.forEachIndexed { index, tax ->
                            Log.d("FdmsManagementVM", "refreshConfiguration: ConfigResult Tax[$index] - code=${tax.taxCode}, name='${tax.taxName}', percent=${tax.taxPercent}")
                        }

                        // Verify database was updated
                        val dbTaxes = applicableTaxDao.getByDeviceId(_uiState.value.deviceInfo?.deviceId ?: "")
                        Log.i("FdmsManagementVM", "refreshConfiguration: After GetConfig, database has ${dbTaxes.size} taxes")
                        dbTaxes.forEachIndexed { index, tax ->
                            Log.d("FdmsManagementVM", "refreshConfiguration: Verified DB Tax[$index] - taxId=${tax.taxId}, code=${tax.taxCode}, name='${tax.taxName}', percent=${tax.taxPercent}")
                        }

                        // Only a successful refresh moves lastStatusCheckTimestamp. A failure or
                        // exception leaves the previous timestamp in place.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = null,
                            lastStatusCheckTimestamp = Instant.now()  // Update timestamp on refresh
                        )
                    }
                }

            } catch (e: Exception) {
                Log.e("FdmsManagementVM", "Exception during GetConfig", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "Failed to refresh: ${e.message}"
                )
            }
        }
    }

    /**
     * Retry validation by clearing the validation cache
     */
    private fun retryValidation() {
        Log.d("FdmsManagementVM", "retryValidation() - Clearing validation cache and triggering re-validation")

        // Clear the validation cache
        getFdmsReadinessUseCase.clearValidationCache()
    }
    private fun dismissRefreshSuccess() {
        _uiState.value = _uiState.value.copy(showRefreshSuccess = false)
    }

    /**
     * Handle screen resumed event - trigger auto-refresh if data is stale and online
     */
    private fun handleScreenResumed() {
        viewModelScope.launch(ioDispatcher) {
            // Taken as milliseconds, this is 60 × 60 × 1000 for one hour.
            val threshold = 3_600_000L // 1 hour
            val isStale = dataStoreManager.isFdmsStatusStale(threshold)

            // The refresh runs only when the data is stale and a connection is present. Offline,
            // the stale status stays on screen with no error.
            if (isStale && networkMonitor.isConnected()) {
                Log.d("FdmsManagementVM", "Screen resumed with stale data, auto-refreshing")
                refreshFromServerInternal() // Reuse existing logic
            }
        }
    }

    /**
     * Formats how long ago the FDMS status was last checked
     */
    private suspend fun formatStaleness(): String {
        // A missing timestamp yields "unknown" rather than an age.
        val lastTimestamp = dataStoreManager.getFdmsLastStatusTimestamp()
            ?: return "unknown"

        val now = Instant.now()
        // HOURS.between truncates toward zero. For example, 59 minutes gives 0 and shows "less
        // than 1 hour ago", and 50 hours gives 2 days through integer division. A timestamp in the
        // future gives a negative count, which also falls into the first branch.
        val diffInHours = ChronoUnit.HOURS.between(lastTimestamp, now)

        return when {
            diffInHours < 1 -> "less than 1 hour ago"
            diffInHours == 1L -> "1 hour ago"
            diffInHours < 24 -> "$diffInHours hours ago"
            else -> "${diffInHours / 24} days ago"
        }
    }

    /**
     * Check consistency between local and server fiscal day state.
     * Detects state mismatches and triggers recovery UI if needed.
     */
    private fun checkConsistency() {
        if (fiscalDayLifecycleManager == null) {
            Log.w("FdmsManagementVM", "FiscalDayLifecycleManager not available, skipping consistency check")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            Log.d("FdmsManagementVM", "Checking fiscal day consistency")

            // The null check above lets this private val be used without `?.` inside the
            // coroutine.
            when (val result = fiscalDayLifecycleManager.checkConsistency()) {
                is ConsistencyCheckResult.Consistent -> {
                    Log.d("FdmsManagementVM", "State is consistent: day=${result.fiscalDayNo}, open=${result.isOpen}")
                    // A consistent result clears all three recovery fields, which dismisses any
                    // recovery UI left from an earlier mismatch.
                    _uiState.value = _uiState.value.copy(
                        isRecoveryNeeded = false,
                        recoveryInfo = null,
                        recoveryError = null
                    )
                }

                is ConsistencyCheckResult.Inconsistent -> {
                    Log.w("FdmsManagementVM",
                        "State mismatch detected: local day=${result.localFiscalDayNo} (${if (result.localIsOpen) "open" else "closed"}) " +
                        "vs server day=${result.serverFiscalDayNo} (${result.serverStatus})")

                    // localState is built from the boolean as "OPEN"/"CLOSED". serverState uses
                    // the status enum's name as given.
                    _uiState.value = _uiState.value.copy(
                        isRecoveryNeeded = true,
                        recoveryInfo = RecoveryMismatchInfo(
                            localFiscalDayNo = result.localFiscalDayNo,
                            localState = if (result.localIsOpen) "OPEN" else "CLOSED",
                            serverFiscalDayNo = result.serverFiscalDayNo,
                            serverState = result.serverStatus.name,
                            strandedReceiptCount = result.strandedReceiptCount,
                            serverFiscalDayClosed = result.serverClosedAt
                        ),
                        recoveryError = "Fiscal day state mismatch detected. Recovery recommended."
                    )
                }

                is ConsistencyCheckResult.CheckFailed -> {
                    // The recovery fields are left as they were, so an earlier mismatch still
                    // shows. Only errorMessage is set, and isLoading is not touched.
                    Log.e("FdmsManagementVM", "Consistency check failed: ${result.reason}")
                    // Don't show recovery UI for check failures
                    _uiState.value = _uiState.value.copy(
                        errorMessage = "Failed to check consistency: ${result.reason}"
                    )
                }
            }
        }
    }

}
