/*
 * Presents a Preferences flow as a string flow: each collect call wraps the caller's collector in
 * a ShiftDateStartedCollector and collects upstream through it.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShiftDateStartedFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ShiftDateStartedCollector(collector))
    }
}
