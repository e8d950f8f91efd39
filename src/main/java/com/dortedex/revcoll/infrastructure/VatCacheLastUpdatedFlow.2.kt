package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VatCacheLastUpdatedFlow(
    private val upstream: Flow<Preferences>
) : Flow<Instant?> {
    override suspend fun collect(collector: FlowCollector<Instant?>) {
        // The stored value is read as epoch milliseconds; a missing key emits null rather than
        // skipping.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.VAT_CACHE_LAST_UPDATED]?.let { Instant.ofEpochMilli(it) })
        }
    }
}
