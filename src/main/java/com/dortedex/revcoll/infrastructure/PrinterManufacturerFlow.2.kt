package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrinterManufacturerFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Emits per upstream snapshot; a missing manufacturer key becomes an empty string, not
        // null.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.PRINTER_MANUFACTURER] ?: "")
        }
    }
}
