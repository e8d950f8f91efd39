/*
 * Each collect call collects upstream anew and wraps the caller's collector in
 * FdmsDeviceModelVersionCollector, so every upstream snapshot yields exactly one value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsDeviceModelVersionFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FdmsDeviceModelVersionCollector(collector))
    }
}
