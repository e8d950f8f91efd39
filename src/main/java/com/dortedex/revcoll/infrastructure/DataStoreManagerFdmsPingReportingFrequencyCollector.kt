/*
 * Forwards the ping reporting frequency from each Preferences snapshot, once per snapshot, repeats
 * included.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsPingReportingFrequencyCollector(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when the key is absent, with no default applied.
        downstream.emit(value[DataStoreManager.Keys.FDMS_PING_REPORTING_FREQUENCY])
    }
}
