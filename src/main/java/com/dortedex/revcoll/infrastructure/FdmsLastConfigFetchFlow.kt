package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call collects upstream anew through FdmsLastConfigFetchCollector. Callers get one
 * nullable Long per snapshot, and equal values are repeated.
 */
class FdmsLastConfigFetchFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(FdmsLastConfigFetchCollector(collector))
    }
}
