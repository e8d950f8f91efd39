package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call builds a new TenantIdCollector and collects upstream again, so collectors
 * share no state.
 */
internal class TenantIdFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    public override suspend fun collect(collector: FlowCollector<String>) {
        val mappingCollector: TenantIdCollector = TenantIdCollector(collector)
        upstream.collect(mappingCollector)
    }
}
