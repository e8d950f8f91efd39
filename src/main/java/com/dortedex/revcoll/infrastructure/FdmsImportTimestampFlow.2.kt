package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsImportTimestampFlow(
    private val upstream: Flow<Preferences>
) : Flow<Instant?> {
    override suspend fun collect(collector: FlowCollector<Instant?>) {
        // The key holds epoch milliseconds, and it is null when never written. Every upstream
        // change re-emits, even if this value is unchanged.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.FDMS_IMPORT_TIMESTAMP]?.let { Instant.ofEpochMilli(it) })
        }
    }
}
