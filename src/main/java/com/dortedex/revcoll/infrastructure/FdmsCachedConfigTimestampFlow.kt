/*
 * Turns each upstream Preferences snapshot into the stored cached-config timestamp, read as epoch
 * milliseconds, or null when the key is missing.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedConfigTimestampFlow(
    private val upstream: Flow<Preferences>
) : Flow<Instant?> {
    override suspend fun collect(collector: FlowCollector<Instant?>) {
        // One value goes out per snapshot, even if the timestamp is unchanged, since no duplicates
        // are filtered.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP]?.let { Instant.ofEpochMilli(it) })
        }
    }
}
