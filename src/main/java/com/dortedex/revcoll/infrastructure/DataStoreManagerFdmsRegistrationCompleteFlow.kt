/*
 * Exposes whether registration is complete as a non-null Boolean Flow, built by routing each
 * Preferences snapshot through its collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsRegistrationCompleteFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DataStoreManagerFdmsRegistrationCompleteCollector(collector))
    }
}
