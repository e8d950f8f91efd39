/*
 * Forwards the API sync flag from each Preferences snapshot and treats a missing key as false, so
 * downstream always receives a Boolean.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ApiSyncEnabledCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.USE_API_SYNC] ?: false)
    }
}
