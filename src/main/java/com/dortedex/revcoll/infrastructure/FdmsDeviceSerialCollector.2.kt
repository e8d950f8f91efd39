package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FdmsDeviceSerialCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Missing and empty values both become null, so callers only have one "unset" case.
        collector.emit(value[DataStoreManager.Keys.FDMS_DEVICE_SERIAL]?.takeIf { it.isNotEmpty() })
    }
}
