/*
 * Turns each triple of device ID, latest fiscal day history and device state into the UI state's
 * fiscal day fields. A null device ID resets the open flag, day number and receipt number to
 * false, 0 and 0L. With an ID present, each missing part falls back to those same defaults.
 */
package com.dortedex.revcoll.ui.home

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FiscalDayStateCollector(
    private val viewModel: HomeViewModel
    ) : FlowCollector<Triple<String?, FiscalDayHistoryEntity?, DeviceStateEntity?>> {
    override suspend fun emit(value: Triple<String?, FiscalDayHistoryEntity?, DeviceStateEntity?>) {
        val (deviceId, history, deviceState) = value
        if (deviceId == null) {
                    viewModel._uiState.update { currentState ->
                        currentState.copy(
                            isFiscalDayOpen = false,
                            fiscalDayNumber = 0,
                            lastReceiptGlobalNo = 0L
                        )
                    }
        } else {
            // Both logged values are null when no history row exists yet.
            val fiscalDayNo = history?.fiscalDayNo
            val fiscalDayStatus = history?.status
            Log.d("HomeViewModel", "observeFiscalDayState() - Fiscal day from history: $fiscalDayNo, status=$fiscalDayStatus")
            // A missing history row reads as a closed day with number 0.
            val isOpen = history?.isOpen ?: false
            val currentFiscalDayNo = history?.fiscalDayNo ?: 0
            // Prefer the server-confirmed receipt number when one is known
            val lastReceiptGlobalNo = if ((deviceState?.lastReceiptGlobalNoFromServer ?: 0L) > 0) {
                // Any positive server value wins, even a lower one. Server 40 with local 42 gives
                // 40, while server 0 or a missing state with local 42 gives 42.
                deviceState?.lastReceiptGlobalNoFromServer ?: 0L
            } else {
                deviceState?.lastReceiptGlobalNo ?: 0L
            }
                    // All three fiscal fields are written in one update call, so they change
                    // together.
                    viewModel._uiState.update { currentState ->
                        currentState.copy(
                            isFiscalDayOpen = isOpen,
                            fiscalDayNumber = currentFiscalDayNo,
                            lastReceiptGlobalNo = lastReceiptGlobalNo
                        )
                    }
        }
    }
}
