/*
 * Lets a collector of currency models receive currency entity lists. Each list is converted with
 * CurrencyEntity.toModelList and forwarded within the same emit call.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.domain.models.CurrencyModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits mapped Currency domain models downstream.
 */
class LoadInitialDataMapCollector(
    private val collector: FlowCollector<List<CurrencyModel>>
) : FlowCollector<List<CurrencyEntity>> {
    override suspend fun emit(value: List<CurrencyEntity>) {
        val mapped = CurrencyEntity.toModelList(value)
        // This runs in the caller's coroutine, so suspension and exceptions from the downstream
        // collector pass straight back to the upstream flow.
        collector.emit(mapped)
    }
}
