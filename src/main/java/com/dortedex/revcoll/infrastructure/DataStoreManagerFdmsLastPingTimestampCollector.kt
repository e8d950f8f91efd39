/*
 * Maps each Preferences snapshot to the last-ping Instant and emits once per snapshot, repeats
 * included.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsLastPingTimestampCollector(
    private val downstream: FlowCollector<Instant?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val timestamp = value[DataStoreManager.Keys.FDMS_LAST_PING_TIMESTAMP]
        // The stored Long is read as epoch milliseconds, so 1500 becomes 1970-01-01T00:00:01.500Z.
        // A missing key emits null.
        downstream.emit(timestamp?.let { Instant.ofEpochMilli(it) })
    }
}
