/*
 * Maps each Preferences snapshot to the stored device serial, and emits null downstream when the
 * key is absent or holds an empty string.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsDeviceSerialCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.FDMS_DEVICE_SERIAL]?.takeIf { it.isNotEmpty() })
    }
}
