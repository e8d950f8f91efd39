/*
 * Adapts a Preferences flow into a flow of RECEIPT_NUMBER_FORMAT strings.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReceiptNumberFormatFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Exceptions from upstream or from the collector propagate out of collect unchanged.
        upstream.collect(ReceiptNumberFormatCollector(collector))
    }
}
