/*
 * Exposes the default HS vatable value as a Flow<String?> by collecting the upstream Preferences
 * flow through a new FdmsDefaultHsVatableCollector per collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow adapter over the [FdmsDefaultHsVatableCollector] flow transformer type. */
class FdmsDefaultHsVatableFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FdmsDefaultHsVatableCollector(collector))
    }
}
