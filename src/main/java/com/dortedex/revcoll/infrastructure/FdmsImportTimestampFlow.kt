/*
 * Each collect call collects upstream through FdmsImportTimestampCollector. The result is a
 * nullable Long per snapshot, with no deduplication of repeated values.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsImportTimestampFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(FdmsImportTimestampCollector(collector))
    }
}
