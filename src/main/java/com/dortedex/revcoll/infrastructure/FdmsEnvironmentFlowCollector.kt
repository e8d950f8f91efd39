package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class FdmsEnvironmentFlowCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<String>) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing FDMS_ENVIRONMENT key falls back to "TEST", as getFdmsEnvironment does.
        collector.emit(value[DataStoreManager.Keys.FDMS_ENVIRONMENT] ?: "TEST")
    }
}
