package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DashboardMetricsMappedFlow(
    private val upstream: Flow<HomeUiState>
    ) : Flow<ShiftEntity?> {
    override suspend fun collect(collector: FlowCollector<ShiftEntity?>) {
        // A new ActiveShiftCollector is built on every collect call, so separate collectors
        // never share one.
        upstream.collect(
            ActiveShiftCollector(
                collector = collector
            )
        )
    }
}
