package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.di.IoDispatcher
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.QueueStatsResult
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.fdms.FiscalDayTimeWarning
import com.dortedex.revcoll.utils.analytics.RefreshErrorType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        private val dataStoreManager: DataStoreManager,
        private val deviceStateDao: DeviceStateDao,
        private val offlineReceiptDao: OfflineReceiptDao,
        private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
        private val fiscalDayHistoryDao: FiscalDayHistoryDao,
        @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    ) : BaseViewModel<HomeUiState, HomeUiEvent>(savedStateHandle) {
        /**
         * Maps a Throwable to a specific RefreshErrorType for analytics tracking.
         *
         * The mapping is based on the message content to categorize
         * the failure mode.
         *
         * @param error The exception that occurred (may be null)
         * @return The appropriate RefreshErrorType enum value
         */
        private fun mapExceptionToErrorType(error: Throwable?): RefreshErrorType =
            when {
                // Checks run top to bottom and the first match wins. A null error, or a null
                // message (where contains yields null rather than true), falls through to UNKNOWN.
                error == null -> RefreshErrorType.UNKNOWN
                // A message containing both "network" and "timeout" maps to NETWORK_ERROR, because
                // this check comes first.
                error.message?.contains("network", ignoreCase = true) == true -> RefreshErrorType.NETWORK_ERROR
                error.message?.contains("timeout", ignoreCase = true) == true -> RefreshErrorType.TIMEOUT
                // The 401/403 checks must stay above the single-digit checks, since any message
                // containing "401" or "403" also contains "4".
                error.message?.contains("401", ignoreCase = true) == true -> RefreshErrorType.AUTH_ERROR
                error.message?.contains("403", ignoreCase = true) == true -> RefreshErrorType.AUTH_ERROR
                error.message?.contains("5", ignoreCase = true) == true -> RefreshErrorType.SERVER_ERROR
                error.message?.contains("4", ignoreCase = true) == true -> RefreshErrorType.SERVER_ERROR
                else -> RefreshErrorType.UNKNOWN
            }

        /**
         * Observes printer settings from DataStore and updates the UI state reactively.
         *
         * Combines the printer name and MAC address Flows and emits whenever either changes.
         * On failure, the error message is put into the UI state.
         */
        private fun observePrinterSettings() {
            viewModelScope.launch {
                try {
                    Log.d("HomeViewModel", "observePrinterSettings() - Starting printer settings observer")
                    combine(
                        dataStoreManager.getPrinterName(),
                        dataStoreManager.getPrinterMacAddress(),
                    ) { printerName, printerMac ->
                        Pair(printerName, printerMac)
                    }.collect { (printerName, printerMac) ->
                        Log.d(
                            "HomeViewModel",
                            "📝 Updating UI state - printerName: ${printerName?.take(40) ?: "null"}, printerMac: ${printerMac ?: "null"}",
                        )
                        // update applies the copy atomically, and each observer touches only its
                        // own fields, so the concurrent collectors do not overwrite one another.
                        _uiState.update { state ->
                            state.copy(
                                printerName = printerName,
                                printerMac = printerMac,
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Once this is caught the combined collection has ended, and printer settings
                    // stop updating for the life of this scope.
                    Log.e("HomeViewModel", "observePrinterSettings() - Error observing printer settings", e)
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            errorMessage = e.message ?: "Failed to load printer settings",
                        )
                    }
                }
            }
        }

        /**
         * Observes FDMS readiness from the domain use case and updates UI state reactively.
         *
         * Runs on the IO dispatcher. On failure, the error is logged and the readiness
         * loading flag in the UI state is cleared.
         *
         * @see GetFdmsReadinessUseCase For domain logic
         */
        private fun observeFdmsReadiness() {
            // Collection runs on the IO dispatcher.
            viewModelScope.launch(ioDispatcher) {
                Log.d("HomeViewModel", "observeFdmsReadiness() - Starting FDMS readiness observer")
                try {
                    getFdmsReadinessUseCase
                        .observeReadiness()
                        .collect { readiness: FdmsReadiness ->
                            _uiState.update { state ->
                                state.copy(fdmsReadiness = readiness)
                            }
                        }
                } catch (e: Exception) {
                    Log.e("HomeViewModel", "observeFdmsReadiness() - Error observing readiness", e)
                    // Only the loading flag is cleared; fdmsReadiness keeps the last value it
                    // received.
                    _uiState.update { state ->
                        state.copy(isFdmsReadinessLoading = false)
                    }
                }
            }
        }

        /**
         * Observes fiscal day state from FiscalDayHistoryDao and updates UI state reactively.
         *
         * Each time the FDMS device ID changes, the fiscal day history is observed again
         * for the current registration number. Errors are logged only.
         */
        private fun observeFiscalDayState() {
            viewModelScope.launch {
                try {
                    Log.d("HomeViewModel", "observeFiscalDayState() - Starting fiscal day state observer from FiscalDayHistoryDao")
                    // The device ID value itself is ignored and serves only as a trigger.
                    // flatMapLatest cancels the previous DAO observation each time it emits.
                    dataStoreManager
                        .getFdmsDeviceId()
                        .flatMapLatest { _ ->
                            val regNo = deviceStateDao.getFirst()?.registrationNumber
                            // The registration number is read once per device ID emission. Null or
                            // blank yields a single null, which the collector below shows as a
                            // closed day.
                            if (regNo.isNullOrBlank()) {
                                Log.d(
                                    "HomeViewModel",
                                    "observeFiscalDayState() - No registration number available, returning null",
                                )
                                flowOf(null)
                            } else {
                                // Query FiscalDayHistoryDao with the registration number
                                Log.d(
                                    "HomeViewModel",
                                    "observeFiscalDayState() - Observing FiscalDayHistory for regNo=${regNo.take(
                                        10,
                                    )}...",
                                )
                                // This stays subscribed to this registration number until the
                                // device ID emits again.
                                fiscalDayHistoryDao.observeFiscalDay(regNo)
                            }
                        }.distinctUntilChanged()
                        .collect { historyEntity ->
                            val isOpen = historyEntity?.getIsOpenBoolean() ?: false
                            // "NO_DATA" is only used in the log line.
                            val statusStr = historyEntity?.status ?: "NO_DATA"
                            Log.d(
                                "HomeViewModel",
                                "observeFiscalDayState() - 🔄 UI STATE UPDATE from FiscalDayHistoryDao: fiscalDayOpen=$isOpen, status=$statusStr",
                            )
                            // willNotifyState is set only while the day is open and is cleared
                            // otherwise.
                            _uiState.update { state ->
                                state.copy(
                                    fiscalDayOpen = isOpen,
                                    willNotifyState = if (isOpen) "Fiscal day is currently open" else null,
                                )
                            }
                        }
                } catch (e: Exception) {
                    // Errors are logged only. The fiscal day fields keep their last values and
                    // this observer does not restart.
                    Log.e("HomeViewModel", "observeFiscalDayState() - Error observing fiscal day state", e)
                }
            }
        }

        /**
         * Observes FDMS offline queue statistics and updates UI state reactively.
         *
         * Collects queue stats from OfflineReceiptDao and updates:
         * - fdmsPendingCount: Number of receipts waiting to be submitted
         * - fdmsFailedCount: Number of receipts that failed submission
         */
        private fun observeFdmsQueueStats() {
            viewModelScope.launch {
                try {
                    offlineReceiptDao
                        .observeQueueStats()
                        .collect { stats: QueueStatsResult? ->
                            val pendingCount = stats?.pendingCount ?: 0
                            // A null stats row is treated as an empty queue, with both counts set
                            // to zero.
                            val failedCount = stats?.failedCount ?: 0
                            Log.d("HomeViewModel", "observeFdmsQueueStats() - Updated queue stats: pending=$pendingCount, failed=$failedCount")
                            _uiState.update { state ->
                                state.copy(
                                    fdmsPendingCount = pendingCount,
                                    fdmsFailedCount = failedCount,
                                )
                            }
                        }
                } catch (e: Exception) {
                    // After this, the pending and failed counts stop updating for the life of this
                    // scope.
                    Log.e("HomeViewModel", "observeFdmsQueueStats() - Error observing queue stats", e)
                }
            }
        }

        /**
         * Observes fiscal day time warnings based on elapsed hours and the device state limits.
         *
         * - Compares elapsed hours since fiscal day open against the stored limits
         * - Shows APPROACHING_LIMIT warning when at or past dayEndNotificationHrs
         * - Shows EXPIRED warning when at or past taxpayerDayMaxHrs (at least 24 hours)
         * - Updates every 1 minute to keep warnings current
         */
        private fun observeFiscalDayTimeWarning() {
            viewModelScope.launch(ioDispatcher) {
                while (isActive) {
                    // The delay comes before the first check, so warnings first appear one minute
                    // after start rather than immediately.
                    delay(60_000) // Check every minute

                    // With no device state row the UI is left untouched, so any earlier warning
                    // and hours stay as they were.
                    val state: DeviceStateEntity? = deviceStateDao.getFirst()

                    if (state != null) {
                        // A closed day clears the warning and both hour fields together.
                        if (state.fiscalDayOpen) {
                            val now = System.currentTimeMillis()

                            // Calculate elapsed hours
                            val elapsedMs = now - state.fiscalDayOpenedAt
                            // Milliseconds are converted to fractional hours, e.g. 48,600,000 ms /
                            // 3,600,000 = 13.5 h.
                            val elapsedHours = elapsedMs / (1000.0 * 60.0 * 60.0)

                            // Get threshold values from the device state
                            val taxpayerMaxHrs = state.taxpayerDayMaxHrs.coerceAtLeast(24)
                            val notificationHrs = state.dayEndNotificationHrs
                            // Remaining time is floored at zero, e.g. max 24 h and 25.2 h elapsed
                            // gives 0.0. The max has already been raised to at least 24, so a
                            // stored 12 acts as 24.
                            val remainingHours = maxOf(taxpayerMaxHrs.toDouble() - elapsedHours, 0.0)

                            // Determine warning level based on the thresholds
                            val warning =
                                when {
                                    // EXPIRED is tested first so it takes precedence over
                                    // APPROACHING_LIMIT, e.g. max 24 and notify 20: 21 h gives
                                    // APPROACHING_LIMIT, 24.0 h gives EXPIRED.
                                    elapsedHours >= taxpayerMaxHrs ->
                                        FiscalDayTimeWarning.EXPIRED
                                    elapsedHours >= notificationHrs ->
                                        FiscalDayTimeWarning.APPROACHING_LIMIT
                                    else -> null
                                }

                            // Only log when warning state changes
                            val currentWarning = _uiState.value.fiscalDayTimeWarning
                            // This compares against the state before this tick's update and only
                            // affects logging. The hours below are written every minute
                            // regardless.
                            if (warning != currentWarning) {
                                Log.d(
                                    "HomeViewModel",
                                    "Fiscal day time warning changed: $currentWarning -> $warning " +
                                        "(elapsed=${"%.1f".format(elapsedHours)}h, " +
                                        "remaining=${"%.1f".format(remainingHours)}h, " +
                                        "max=${taxpayerMaxHrs}h, warning=${notificationHrs}h)",
                                )
                            }

                            // Update UI state with the current warning and hours
                            _uiState.update { currentState ->
                                currentState.copy(
                                    fiscalDayTimeWarning = warning,
                                    fiscalDayElapsedHours = elapsedHours,
                                    fiscalDayRemainingHours = remainingHours,
                                )
                            }
                        } else {
                            // Fiscal day not open - no warnings needed
                            _uiState.update { currentState ->
                                currentState.copy(
                                    fiscalDayTimeWarning = null,
                                    fiscalDayElapsedHours = null,
                                    fiscalDayRemainingHours = null,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
