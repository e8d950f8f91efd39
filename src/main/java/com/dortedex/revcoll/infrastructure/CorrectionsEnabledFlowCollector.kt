/*
 * Maps each preference snapshot to its CORRECTIONS_ENABLED value and emits that value to the
 * wrapped collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class CorrectionsEnabledFlowCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits false.
        collector.emit(value[DataStoreManager.Keys.CORRECTIONS_ENABLED] ?: false)
    }
}
