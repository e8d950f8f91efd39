/*
 * Emits the TENANT_ID value from every preferences snapshot, substituting an empty string whenever
 * the key is absent from that snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TenantIdFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.TENANT_ID] ?: "")
    }
}
