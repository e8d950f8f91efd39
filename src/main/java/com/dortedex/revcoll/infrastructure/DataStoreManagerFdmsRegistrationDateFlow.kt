/*
 * Exposes the stored registration date as a Flow of raw Long, collecting the Preferences flow
 * through a per-call collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsRegistrationDateFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(DataStoreManagerFdmsRegistrationDateCollector(collector))
    }
}
