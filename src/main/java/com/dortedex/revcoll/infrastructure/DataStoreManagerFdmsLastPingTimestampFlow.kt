/*
 * Exposes the stored last-ping time as a Flow of Instant, converting every Preferences snapshot
 * the upstream emits.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsLastPingTimestampFlow(
    private val upstream: Flow<Preferences>
) : Flow<Instant?> {
    override suspend fun collect(collector: FlowCollector<Instant?>) {
        // A fresh collector is built for each collection, so separate collections share no state.
        upstream.collect(DataStoreManagerFdmsLastPingTimestampCollector(collector))
    }
}
