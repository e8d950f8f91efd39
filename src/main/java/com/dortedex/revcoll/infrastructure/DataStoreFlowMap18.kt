package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call builds its own ManualPricingCollector and collects upstream again, so
 * collectors share no state.
 */
internal class DataStoreFlowMap18(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        val mappingCollector: ManualPricingCollector = ManualPricingCollector(collector)
        upstream.collect(mappingCollector)
    }
}
