/*
 * Turns a flow of preference snapshots into a Boolean flow by wrapping each downstream collector
 * in UseApiSyncFlowCollector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class UseApiSyncFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) : kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        // Each call to collect starts its own collection of upstream.
        upstream.collect(UseApiSyncFlowCollector(collector))
    }
}
