/*
 * Maps each upstream preferences snapshot to the stored FDMS serial number, emitting once per
 * snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsSerialNumberFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect { prefs ->
            val raw = prefs[DataStoreManager.Keys.FDMS_SERIAL_NUMBER] ?: ""
            collector.emit(raw)
        }
    }
}
