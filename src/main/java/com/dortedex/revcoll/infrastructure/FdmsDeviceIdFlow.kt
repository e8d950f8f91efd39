/*
 * Each collect call wraps the caller's collector in a new FdmsDeviceIdCollector, so every upstream
 * Preferences snapshot becomes one nullable device id emission.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow adapter that maps the raw [Preferences] flow to the stored FDMS device id. */
class FdmsDeviceIdFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FdmsDeviceIdCollector(collector))
    }
}
