/*
 * Forwards the USE_API_SYNC flag from each preference snapshot to the wrapped collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class UseApiSyncFlowCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits false.
        collector.emit(value[DataStoreManager.Keys.USE_API_SYNC] ?: false)
    }
}
