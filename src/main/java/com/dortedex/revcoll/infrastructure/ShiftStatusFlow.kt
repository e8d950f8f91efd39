/*
 * Presents a Preferences flow as a shift-status string flow, because each collect call runs
 * upstream through a new ShiftStatusCollector wrapping the caller's collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShiftStatusFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ShiftStatusCollector(collector))
    }
}
