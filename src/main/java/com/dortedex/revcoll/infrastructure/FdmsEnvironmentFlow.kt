/*
 * Each collect call collects upstream through FdmsEnvironmentCollector, so callers get one
 * non-null environment string per snapshot, or "TEST" when the key is unset.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsEnvironmentFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FdmsEnvironmentCollector(collector))
    }
}
