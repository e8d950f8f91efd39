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
            is FiscalDayTimeState.Normal -> timeState.hoursElapsed
            is FiscalDayTimeState.ApproachingLimit,
            is FiscalDayTimeState.Expired -> {
                // With no device state row this yields null. Example: opened 9,000,000 ms ago
                // gives 9,000,000 / 3,600,000 = 2.5 hours.
                viewModel.deviceStateDao.getFirst()?.let { entity ->
                    (System.currentTimeMillis() - entity.fiscalDayOpenedAt).toDouble() / 3_600_000.0
                }
            }
            else -> null
        }

        // update retries its lambda on concurrent writes, so the DB read stays outside it and runs
        // once per emission.
        viewModel._uiState.update { current ->
            when (timeState) {
                is FiscalDayTimeState.Normal -> current.copy(
                    fiscalDayWarning = null,
                    hoursRemaining = timeState.hoursRemaining.toDouble(),
                    hoursElapsed = hoursElapsed
                )
                is FiscalDayTimeState.ApproachingLimit -> current.copy(
                    fiscalDayWarning = FiscalDayTimeWarning.APPROACHING_LIMIT,
                    hoursRemaining = timeState.hoursRemaining.toDouble(),
                    hoursElapsed = hoursElapsed
                )
                is FiscalDayTimeState.Expired -> current.copy(
                    fiscalDayWarning = FiscalDayTimeWarning.EXPIRED,
                    hoursRemaining = 0.0,
                    hoursElapsed = hoursElapsed
                )
                else -> current.copy(
                    fiscalDayWarning = null,
                    hoursRemaining = 0.0,
                    hoursElapsed = null
                )
            }
        }
    }
}
