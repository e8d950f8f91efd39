package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

/**
 * Every upstream emission yields a Boolean, even when only other keys changed.
 */
class FdmsEnabledFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) : kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        upstream.collect(FdmsEnabledFlowCollector(collector))
    }
}
