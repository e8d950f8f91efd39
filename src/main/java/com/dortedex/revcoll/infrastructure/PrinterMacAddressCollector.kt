/*
 * Reads PRINTER_MAC_ADDRESS from each Preferences snapshot and hands it to the wrapped collector
 * in the same coroutine.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrinterMacAddressCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing address becomes an empty string rather than null.
        val x = value[DataStoreManager.Keys.PRINTER_MAC_ADDRESS] ?: ""
        downstream.emit(x)
    }
}
