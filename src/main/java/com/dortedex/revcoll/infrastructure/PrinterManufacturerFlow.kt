/*
 * Adapts a Preferences flow into a flow of PRINTER_MANUFACTURER strings.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrinterManufacturerFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Collection is cold: upstream is read only while collect runs, once for each caller.
        upstream.collect(PrinterManufacturerCollector(collector))
    }
}
