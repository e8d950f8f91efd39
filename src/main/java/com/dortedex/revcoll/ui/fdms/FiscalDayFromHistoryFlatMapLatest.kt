/*
 * Turns one device id into a stream of (deviceId, latest fiscal day history entity) pairs and
 * forwards it into the given collector. A non-empty id follows the DAO's latest-entity flow, while
 * a null or empty id yields a single (null, null) pair so the collector can clear the fiscal day
 * state.
 */
package com.dortedex.revcoll.ui.fdms

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Extracted from [FdmsManagementViewModel.observeFiscalDayFromHistory]'s per-deviceId branch:
 * - deviceId != null & not-empty → observe latest fiscal day history entity
 * - else                         → flowOf((null, null)) — tell the collector to clear
 */
internal class FiscalDayFromHistoryFlatMapLatest(
    private val viewModel: FdmsManagementViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Pair<String?, FiscalDayHistoryEntity?>>,
        deviceId: String?,
    ) {
        val perDeviceFlow =
            if (deviceId != null && deviceId.isNotEmpty()) {
                // distinctUntilChanged skips consecutive equal entities, so the collector does not
                // redo its work for an unchanged row.
                viewModel.fiscalDayHistoryDao.observeLatest(deviceId)
                    .distinctUntilChanged()
                    .transformLatest { latest -> emitAll(flowOf(deviceId to latest)) }
            } else {
                Log.d("FdmsManagementVM", "observeFiscalDayFromHistory: No device ID available")
                // An empty id is handled the same as null.
                flowOf<Pair<String?, FiscalDayHistoryEntity?>>(null to null)
            }
        collector.emitAll(perDeviceFlow)
    }
}
