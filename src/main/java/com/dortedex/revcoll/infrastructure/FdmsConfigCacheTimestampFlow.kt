/*
 * Exposes a Flow<Long?> whose collect call wraps the caller's collector in a new
 * FdmsConfigCacheTimestampCollector and collects the upstream Preferences flow through it.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow adapter over the [FdmsConfigCacheTimestampCollector] flow transformer type. */
class FdmsConfigCacheTimestampFlow(private val upstream: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(FdmsConfigCacheTimestampCollector(collector))
    }
}
