/*
 * Adapts a Preferences flow into a flow of PRINTER_NAME strings.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrinterNameFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // A new PrinterNameCollector is made for each collect, so collectors share no state.
        upstream.collect(PrinterNameCollector(collector))
    }
}
