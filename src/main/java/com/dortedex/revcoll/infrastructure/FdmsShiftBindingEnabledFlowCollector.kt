/*
 * Forwards the FDMS_SHIFT_BINDING_ENABLED flag from each preference snapshot to the wrapped
 * collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class FdmsShiftBindingEnabledFlowCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unlike the other flags, a missing key emits true rather than false.
        collector.emit(value[DataStoreManager.Keys.FDMS_SHIFT_BINDING_ENABLED] ?: true)
    }
}
