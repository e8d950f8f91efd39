/*
 * Turns a preferences stream into a tenant id stream, creating a new TenantIdFlowCollector and
 * starting upstream collection only when collect is called.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TenantIdFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(TenantIdFlowCollector(collector))
    }
}
