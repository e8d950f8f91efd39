/*
 * Turns a stream of preferences into a stream of the shift report flag, emitting one value for
 * each upstream emission.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShiftReportFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key gives false, so collectors get a value even if the flag was never written,
        // and repeated equal values are not filtered out.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.SHIFT_REPORT] ?: false)
        }
    }
}
