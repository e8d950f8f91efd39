/*
 * Forwards the FDMS_ENABLED flag from each preference snapshot to the wrapped collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class FdmsEnabledFlowCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as disabled and emits false.
        collector.emit(value[DataStoreManager.Keys.FDMS_ENABLED] ?: false)
    }
}
