/*
 * Adapts a Preferences flow into a flow of PRINTER_LANGUAGE values and keeps null for an unset
 * key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrinterLanguageFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect starts its own upstream collection through a new PrinterLanguageCollector.
        upstream.collect(PrinterLanguageCollector(collector))
    }
}
