/*
 * Each collect call collects upstream through FdmsDeviceSerialCollector. Repeated equal serials
 * are not filtered, so one value arrives per upstream snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsDeviceSerialFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FdmsDeviceSerialCollector(collector))
    }
}
