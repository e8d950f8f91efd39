/*
 * Adapts a Preferences flow into a flow of PRINTER_MAC_ADDRESS strings.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrinterMacAddressFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect runs a separate upstream collection, and repeated identical values are not
        // filtered here.
        upstream.collect(PrinterMacAddressCollector(collector))
    }
}
