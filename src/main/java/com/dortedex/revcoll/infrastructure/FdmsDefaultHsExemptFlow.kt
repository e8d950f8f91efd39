/*
 * Exposes the default HS exempt value as a Flow<String?> by collecting the upstream Preferences
 * flow through a new FdmsDefaultHsExemptCollector per collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow adapter over the [FdmsDefaultHsExemptCollector] flow transformer type. */
class FdmsDefaultHsExemptFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FdmsDefaultHsExemptCollector(collector))
    }
}
