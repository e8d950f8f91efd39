/*
 * Turns each preferences snapshot from the wrapped flow into a flag telling whether a non-empty
 * API base URL is stored.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to whether an API base URL is configured.
 */
class ApiConfiguredFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect { preferences ->
            val url: String = preferences[DataStoreManager.Keys.API_BASE_URL] ?: ""
            // Missing and empty URLs both yield false.
            collector.emit(url.isNotEmpty())
        }
    }
}
