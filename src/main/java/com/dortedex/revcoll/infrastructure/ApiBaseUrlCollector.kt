/*
 * Forwards the API base URL from each Preferences snapshot, and emits an empty string instead of
 * null when the key is absent.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ApiBaseUrlCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.API_BASE_URL] ?: "")
    }
}
