package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

/**
 * Downstream receives every upstream emission, including ones where this key is unchanged.
 */
class FdmsShiftBindingEnabledFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) : kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        upstream.collect(FdmsShiftBindingEnabledFlowCollector(collector))
    }
}
