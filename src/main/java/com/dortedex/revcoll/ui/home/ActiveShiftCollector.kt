/*
 * Adapts a collector of optional shifts so it can collect home UI states, passing on only each
 * state's active shift.
 */
package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import kotlinx.coroutines.flow.FlowCollector

class ActiveShiftCollector(
    private val collector: FlowCollector<ShiftEntity?>,
) : FlowCollector<HomeUiState> {
    override suspend fun emit(value: HomeUiState) {
        collector.emit(value.activeShift)
    }
}
