/*
 * Exposes the stored last-status timestamp as a Flow of raw Long, collecting the Preferences flow
 * through a matching collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsLastStatusTimestampFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(DataStoreManagerFdmsLastStatusTimestampCollector(collector))
    }
}
