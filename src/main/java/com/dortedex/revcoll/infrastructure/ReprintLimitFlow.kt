/*
 * Turns a Preferences flow into a Long flow of REPRINT_LIMIT values, defaulting to 0, by
 * collecting upstream through ReprintLimitCollector.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ReprintLimitFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(ReprintLimitCollector(collector))
    }
}
