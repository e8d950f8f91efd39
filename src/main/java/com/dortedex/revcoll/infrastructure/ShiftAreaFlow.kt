/*
 * Exposes SHIFT_AREA as a non-null String flow by collecting the upstream Preferences flow through
 * ShiftAreaCollector, with an unset key mapped to empty.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShiftAreaFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ShiftAreaCollector(collector))
    }
}
