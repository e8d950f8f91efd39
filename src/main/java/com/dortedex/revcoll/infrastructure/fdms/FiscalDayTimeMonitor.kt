/*
 * Turns the stored device state into a fiscal-day time state that callers read from timeState.
 * start launches two coroutines on the IO dispatcher inside the caller's scope. One recomputes the
 * state on each emission of the observed device state. The other re-reads the first row every
 * minute, so elapsed hours keep advancing while the row stays unchanged. Both paths go through
 * updateState, which is the only writer of the shared flow.
 */
package com.dortedex.revcoll.infrastructure.fdms

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Tracks how long the current fiscal day has been open (clock is test-injectable).
 */
@Singleton
class FiscalDayTimeMonitor @Inject constructor(
    private val deviceStateDao: DeviceStateDao,
    private val ioDispatcher: CoroutineDispatcher,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private val _timeState = MutableStateFlow<FiscalDayTimeState>(FiscalDayTimeState.NotOpen)
    val timeState: StateFlow<FiscalDayTimeState> = _timeState.asStateFlow()

    fun start(scope: CoroutineScope) {
        scope.launch(ioDispatcher) {
            deviceStateDao.observeDeviceState().collectLatest { updateState(it) }
        }
        // Re-evaluate once a minute so elapsed time advances without state changes.
        scope.launch(ioDispatcher) {
            while (true) {
                delay(60_000L)
                try {
                    // Any exception from the read or the update is logged, and the loop keeps
                    // ticking rather than ending the coroutine.
                    val fresh = deviceStateDao.getFirst()
                    updateState(fresh)
                } catch (e: Exception) {
                    Log.e(TAG, "Fiscal day tick failed", e)
                }
            }
        }
    }

    /**
     * A missing row gives NotOpen and a closed day gives Closed, and neither reads the clock.
     */
    internal fun updateState(deviceState: DeviceStateEntity?) {
        if (deviceState == null) {
            _timeState.value = FiscalDayTimeState.NotOpen
            return
        }
        if (!deviceState.fiscalDayOpen) {
            _timeState.value = FiscalDayTimeState.Closed
            return
        }

        // Milliseconds become fractional hours: a day opened 9,000,000 ms ago gives 2.5.
        val hoursElapsed = (clock() - deviceState.fiscalDayOpenedAt) / 3_600_000f
        // The configured maximum never drops below 24 hours, so a setting of 12 is treated as 24.
        val maxHours = deviceState.taxpayerDayMaxHrs.coerceAtLeast(24)
        val notifyThreshold = deviceState.dayEndNotificationHrs

        _timeState.value =
            when {
                // Expiry is checked before the notify threshold. With a maximum of 24 and a
                // threshold of 20, 25 hours elapsed gives Expired(1), and 21 hours gives
                // ApproachingLimit(3).
                hoursElapsed >= maxHours ->
                    FiscalDayTimeState.Expired(hoursOverdue = hoursElapsed - maxHours)
                hoursElapsed >= notifyThreshold ->
                    FiscalDayTimeState.ApproachingLimit(hoursRemaining = (maxHours - hoursElapsed).coerceAtLeast(0f))
                else ->
                    FiscalDayTimeState.Normal(
                        hoursElapsed = hoursElapsed,
                        hoursRemaining = (maxHours - hoursElapsed).coerceAtLeast(0f),
                    )
            }
        Log.d(TAG, "Fiscal day time state: ${_timeState.value}")
    }

    companion object {
        private const val TAG = "FiscalDayTimeMonitor"
    }
}
