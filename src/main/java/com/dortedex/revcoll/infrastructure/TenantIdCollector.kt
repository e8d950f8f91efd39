/*
 * Maps each Preferences snapshot to its tenant id and emits that string downstream.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TenantIdCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
        // An absent key is sent on as an empty string, never null.
        val tenantId: String = value.get(DataStoreManager.Keys.TENANT_ID) ?: ""
        downstream.emit(tenantId)
    }
}
