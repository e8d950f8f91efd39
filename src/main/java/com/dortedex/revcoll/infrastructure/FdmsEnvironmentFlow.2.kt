package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

/**
 * Nothing is read from upstream until a downstream collector calls collect here.
 */
class FdmsEnvironmentFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) : kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        upstream.collect(FdmsEnvironmentFlowCollector(collector))
    }
}
