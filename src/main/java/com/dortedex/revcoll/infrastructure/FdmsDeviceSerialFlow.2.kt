package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Adapta Flow<Preferences> → Flow<String?>. */
internal class FdmsDeviceSerialFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> {
    /**
     * Emits again on every Preferences change, even when the serial itself has not changed.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(FdmsDeviceSerialCollector(collector))
    }
}
