/*
 * Builds the fiscal day source for one device ID and forwards all of its values to the given
 * collector. With an ID, a change in either the latest history or the device state emits a new
 * triple. With a null or empty ID, one all-null triple is emitted and the flow then completes.
 */
package com.dortedex.revcoll.ui.home

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FiscalDayStateFlatMapper(
    private val viewModel: HomeViewModel
    ) {
    suspend operator fun invoke(
        collector: FlowCollector<Triple<String?, FiscalDayHistoryEntity?, DeviceStateEntity?>>,
        deviceId: String?
    ) {
        val flow: Flow<Triple<String?, FiscalDayHistoryEntity?, DeviceStateEntity?>> = if (!deviceId.isNullOrEmpty()) {
            // combine emits its first triple only after both DAO flows have each emitted once.
            combine(
                viewModel.fiscalDayHistoryDao.observeLatest(deviceId),
                viewModel.deviceStateDao.observeDeviceState()
            ) { history, deviceState ->
                Triple(deviceId, history, deviceState)
            }
        } else {
            Log.d("HomeViewModel", "observeFiscalDayState() - No device ID available")
            flowOf(Triple(null, null, null))
        }
        // emitAll returns only when the chosen flow completes or the calling coroutine is
        // cancelled.
        collector.emitAll(flow)
    }
}
