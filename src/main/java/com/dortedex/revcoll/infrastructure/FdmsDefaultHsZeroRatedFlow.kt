/*
 * Exposes the default HS zero-rated value as a Flow<String?> by collecting the upstream
 * Preferences flow through a new FdmsDefaultHsZeroRatedCollector per collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow adapter over the [FdmsDefaultHsZeroRatedCollector] flow transformer type. */
class FdmsDefaultHsZeroRatedFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FdmsDefaultHsZeroRatedCollector(collector))
    }
}
