/*
 * Exposes the stored ping reporting frequency as a Flow of Int. Each collection wraps its
 * collector around the Preferences flow.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsPingReportingFrequencyFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(DataStoreManagerFdmsPingReportingFrequencyCollector(collector))
    }
}
