package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

/**
 * Each collect call starts its own upstream collection, mapping values one to one.
 */
class FdmsDeviceIdFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) : kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        upstream.collect(FdmsDeviceIdFlowCollector(collector))
    }
}
