/*
 * Maps a string key to the open fiscal day history row in the style of flatMapLatest. A null or
 * empty key emits a single null, and any other key streams from the DAO.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ObserveCurrentFiscalDayFlatMapLatest(
    private val manager: DefaultFiscalDayLifecycleManager,
) {
    suspend operator fun invoke(
        collector: FlowCollector<FiscalDayHistoryEntity?>,
        value: String?
    ) = collector.emitAll(
        if (value.isNullOrEmpty()) {
            flowOf(null)
        } else {
            // emitAll keeps collecting this DAO flow until the flow ends or the caller cancels it.
            manager.fiscalDayHistoryDao.observeCurrentOpen(value)
        },
    )
}
