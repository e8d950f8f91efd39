/*
 * Maps each fiscal day time state to the warning level, remaining hours and elapsed hours held in
 * the UI state. Normal states carry their own elapsed hours. For the other two known states,
 * elapsed hours are worked out from the first device state row read through the view model's DAO.
 * A missing row leaves the elapsed value null.
 */
package com.dortedex.revcoll.ui.fdms

import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects a [FiscalDayTimeState] and drives the
 * approaching-limit / expiry warning UI state.
 */
class FiscalDayTimeCollector(
    private val viewModel: FdmsManagementViewModel
) : FlowCollector<FiscalDayTimeState> {
    override suspend fun emit(timeState: FiscalDayTimeState) {
        // Normal carries hoursElapsed itself; for approaching-limit and expired states
        // it is derived from the DB: (now - fiscalDayOpenedAt) / 3_600_000.0
        val hoursElapsed = when (timeState) {
            is FiscalDayTimeState.Normal -> timeState.hoursElapsed.toDouble()
            is FiscalDayTimeState.ApproachingLimit,
            is FiscalDayTimeState.Expired -> {
                // For example, a fiscal day opened 9,000,000 ms ago gives 9,000,000 / 3,600,000 =
                // 2.5 hours. With no device row, the value is null.
                viewModel.deviceStateDao.getFirst()?.let { entity ->
                    (System.currentTimeMillis() - entity.fiscalDayOpenedAt).toDouble() / 3_600_000.0
                }
            }
            else -> null
        }

        // The suspend DAO read is done before update because update's lambda is not suspending and
        // may run more than once. Expired always shows 0.0 hours remaining, and any other state
        // type clears the warning and the elapsed value.
        viewModel._uiState.update { current ->
            when (timeState) {
                is FiscalDayTimeState.Normal -> current.copy(
                    fiscalDayTimeWarning = null,
                    fiscalDayHoursRemaining = timeState.hoursRemaining.toDouble(),
                    fiscalDayHoursElapsed = hoursElapsed
                )
                is FiscalDayTimeState.ApproachingLimit -> current.copy(
                    fiscalDayTimeWarning = FiscalDayTimeWarning.APPROACHING_LIMIT,
                    fiscalDayHoursRemaining = timeState.hoursRemaining.toDouble(),
                    fiscalDayHoursElapsed = hoursElapsed
                )
                is FiscalDayTimeState.Expired -> current.copy(
                    fiscalDayTimeWarning = FiscalDayTimeWarning.EXPIRED,
                    fiscalDayHoursRemaining = 0.0,
                    fiscalDayHoursElapsed = hoursElapsed
                )
                else -> current.copy(
                    fiscalDayTimeWarning = null,
                    fiscalDayHoursRemaining = 0.0,
                    fiscalDayHoursElapsed = null
                )
            }
        }
    }
}
