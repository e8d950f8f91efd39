/*
 * Reads PRINTER_NAME from each Preferences snapshot and forwards it downstream.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrinterNameCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing name is emitted as an empty string, never as null.
        val x = value[DataStoreManager.Keys.PRINTER_NAME] ?: ""
        downstream.emit(x)
    }
}
