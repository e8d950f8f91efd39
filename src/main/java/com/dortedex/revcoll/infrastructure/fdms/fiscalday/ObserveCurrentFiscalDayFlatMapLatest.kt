package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ObserveCurrentFiscalDayFlatMapLatest(
    private val manager: DefaultFiscalDayLifecycleManager,
) {
    suspend operator fun invoke(
        collector: FlowCollector<CurrentFiscalDayEntity?>,
        value: String?
    ) = collector.emitAll(
        if (value.isNullOrEmpty()) {
            flowOf(null)
        } else {
            manager.fiscalDayHistoryDao.observeCurrentOpen(value)
        },
    )
}
