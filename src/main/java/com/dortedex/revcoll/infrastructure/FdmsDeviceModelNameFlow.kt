/*
 * Exposes the device model name as a Flow<String?> by collecting the upstream Preferences flow
 * through a new FdmsDeviceModelNameCollector per collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow adapter over the [FdmsDeviceModelNameCollector] flow transformer type. */
class FdmsDeviceModelNameFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FdmsDeviceModelNameCollector(collector))
    }
}
