/*
 * Forwards the FDMS_DEVICE_ID string from each preference snapshot to the wrapped collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class FdmsDeviceIdFlowCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<String>) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string.
        collector.emit(value[DataStoreManager.Keys.FDMS_DEVICE_ID] ?: "")
    }
}
