package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsImportSourceFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Emits the raw stored value: an absent key gives null, and an empty string stays empty.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.FDMS_IMPORT_SOURCE])
        }
    }
}
