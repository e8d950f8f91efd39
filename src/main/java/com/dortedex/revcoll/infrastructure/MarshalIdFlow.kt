/*
 * Adapts a Preferences flow into a flow of MARSHAL_ID strings.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarshalIdFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collect call starts a fresh upstream collection through a new MarshalIdCollector,
        // and nothing here filters repeated values.
        upstream.collect(MarshalIdCollector(collector))
    }
}
