/*
 * Provides the printer-configured state as a Boolean flow; each collect subscribes upstream and
 * wraps the downstream collector in a PrinterSettingsCollector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrinterSettingsFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PrinterSettingsCollector(collector))
    }
}
