/*
 * Presents a currency entity flow as a currency model flow by wrapping each downstream collector
 * in LoadInitialDataMapCollector. Nothing runs until collect is called, and each collect starts
 * its own upstream collection.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.domain.models.CurrencyModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Manually maps a Flow<List<CurrencyEntity>> to Flow<List<CurrencyModel>>.
 */
class LoadInitialDataMappedFlow(
    private val upstream: Flow<List<CurrencyEntity>>
) : Flow<List<CurrencyModel>> {
    override suspend fun collect(
        collector: FlowCollector<List<CurrencyModel>>
    ) {
        // This returns when the upstream completes, and errors from either side propagate out of
        // collect.
        upstream.collect(
            LoadInitialDataMapCollector(collector = collector)
        )
    }
}
