/*
 * Turns fiscal-device readiness, stored device state and offline receipt queue counts into state
 * flows for the status display. The sources are merged with combine, so nothing is emitted until
 * every source has emitted once; after that, each new upstream value recomputes the result. Each
 * flow does its upstream work on the injected dispatcher. It stays subscribed for five seconds
 * after its last collector leaves, and it shows a disabled, null or false value before its first
 * result.
 */
package com.dortedex.revcoll.ui.fdms.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.ui.fdms.models.FdmsCardState
import com.dortedex.revcoll.ui.fdms.models.FiscalDayStatus
import com.dortedex.revcoll.ui.fdms.models.HealthStatus
import com.dortedex.revcoll.ui.fdms.models.QueueStatus

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class FdmsStatusViewModel @Inject constructor(
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val deviceStateDao: DeviceStateDao,
    private val offlineReceiptDao: OfflineReceiptDao,
    private val applicableTaxDao: ApplicableTaxDao,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        private const val TAG = "FdmsStatusViewModel"
    }

    /**
     * All three sources must emit once before a card other than the initial Disabled one appears.
     */
    val fdmsCardState: StateFlow<FdmsCardState> = combine(
        getFdmsReadinessUseCase.observeReadiness(),
        deviceStateDao.observeDeviceState(),
        offlineReceiptDao.observeQueueStats()
    ) { readiness, deviceState, queueStats ->
        if (!readiness.isOperational) {
            // When readiness is not operational, the device state and queue figures are ignored
            // entirely.
            FdmsCardState.Disabled
        } else {
            // A missing device state row counts as not registered, the same as a row whose config
            // sync flag is false.
            val bootstrapComplete = deviceState?.configSyncedSuccessfully == true
            val deviceId = deviceState?.deviceId

            // The open flag is checked before the day number, so state open=false with day 7 gives
            // CLOSED, while open=false with day 0 gives NOT_STARTED.
            val fiscalStatus = when {
                deviceState == null -> FiscalDayStatus.NOT_STARTED
                deviceState.fiscalDayOpen -> FiscalDayStatus.OPEN
                deviceState.currentFiscalDayNo > 0 -> FiscalDayStatus.CLOSED
                else -> FiscalDayStatus.NOT_STARTED
            }

            // Day numbers of zero or below are shown as no number, not as 0.
            val currentDayNo: Int? = if (deviceState != null && deviceState.currentFiscalDayNo > 0) {
                deviceState.currentFiscalDayNo
            } else null

            val submittedToday = calculateSubmittedToday(queueStats.completed)
            // Receipts still being processed count as pending, so 3 pending plus 1 processing
            // gives 4.
            val queueStatus = QueueStatus(
                pendingCount = queueStats.pending + queueStats.processing,
                failedCount = queueStats.failed,
                submittedToday = submittedToday
            )

            val healthStatus = HealthStatus.compute(
                deviceRegistered = bootstrapComplete,
                fiscalDayOpen = fiscalStatus == FiscalDayStatus.OPEN,
                pendingCount = queueStatus.pendingCount,
                failedCount = queueStatus.failedCount
            )

            FdmsCardState.Enabled(
                deviceId = deviceId,
                deviceRegistered = bootstrapComplete,
                fiscalDayStatus = fiscalStatus,
                fiscalDayNumber = currentDayNo,
                queueStatus = queueStatus,
                healthStatus = healthStatus
            )
        }
    }
        .flowOn(ioDispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = FdmsCardState.Disabled
        )

    /**
     * Takes local midnight of the current date in the device's default time zone and returns it as
     * epoch milliseconds.
     */
    private fun getStartOfTodayTimestamp(): Long {
        val today = LocalDate.now()
        return today.atTime(LocalTime.MIN)
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }

    /**
     * Returns its argument unchanged, so submittedToday equals the queue's completed total.
     */
    private fun calculateSubmittedToday(completedCount: Int): Int = completedCount

    /**
     * Gives the same day number as the card's fiscalDayNumber: null when readiness is not
     * operational, when there is no device state, or when the number is not positive.
     */
    val currentFiscalDayNumber: StateFlow<Int?> = deviceStateDao.observeDeviceState().combine(
        getFdmsReadinessUseCase.observeReadiness()
    ) { deviceState, readiness ->
        if (!readiness.isOperational) null
        else deviceState?.currentFiscalDayNo?.takeIf { it > 0 }
    }
        .flowOn(ioDispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    /**
     * Device state values are discarded here. Combining with that flow only means no value is
     * emitted until device state has emitted once, so the initial false remains until then.
     */
    val fdmsEnabled: StateFlow<Boolean> = getFdmsReadinessUseCase.observeReadiness().combine(
        deviceStateDao.observeDeviceState()
    ) { readiness, _ ->
        readiness.isOperational
    }
        .flowOn(ioDispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )
}
