package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsEnvironmentCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields "TEST", as getFdmsEnvironment does, but a stored empty string is passed on as is.
        downstream.emit(value[DataStoreManager.Keys.FDMS_ENVIRONMENT] ?: "TEST")
    }
}
