/*
 * Exposes REPRINT_LABEL as a flow of nullable strings: each collection collects the upstream
 * Preferences flow through ReprintLabelCollector.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ReprintLabelFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ReprintLabelCollector(collector))
    }
}
