/*
 * Maps each upstream preferences snapshot to the FDMS shift binding flag, emitting once per
 * snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsShiftBindingEnabledFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { prefs ->
            val enabled = prefs[DataStoreManager.Keys.FDMS_SHIFT_BINDING_ENABLED] ?: true
            collector.emit(enabled)
        }
    }
}
