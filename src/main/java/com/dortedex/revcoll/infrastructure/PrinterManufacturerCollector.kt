/*
 * Reads PRINTER_MANUFACTURER from each Preferences snapshot and forwards it downstream.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrinterManufacturerCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key becomes an empty string, so a blank manufacturer and a missing one look the
        // same downstream.
        val x = value[DataStoreManager.Keys.PRINTER_MANUFACTURER] ?: ""
        downstream.emit(x)
    }
}
