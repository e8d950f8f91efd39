/*
 * Forwards the last-status timestamp from every Preferences snapshot unchanged, once per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsLastStatusTimestampCollector(
    private val downstream: FlowCollector<Long?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits null, not zero.
        downstream.emit(value[DataStoreManager.Keys.FDMS_LAST_STATUS_TIMESTAMP])
    }
}
