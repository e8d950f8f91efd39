/*
 * Passes the cached config timestamp Long from each Preferences snapshot to the wrapped collector,
 * one emission per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsConfigCacheTimestampCollector(
    private val collector: FlowCollector<Long?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val timestamp = value[DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP]
        // Only a missing key yields null, and zero is forwarded as is.
        collector.emit(timestamp)
    }
}
