/*
 * Maps each Preferences snapshot to the stored FDMS device model name for the downstream
 * collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsDeviceModelNameCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[DataStoreManager.Keys.FDMS_DEVICE_MODEL_NAME]
        // Missing and empty values both arrive downstream as null.
        downstream.emit(if (v.isNullOrEmpty()) null else v)
    }
}
