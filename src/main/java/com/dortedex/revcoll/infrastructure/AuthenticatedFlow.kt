/*
 * Turns each preferences snapshot from the wrapped flow into a flag telling whether a non-empty
 * API token is stored.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to whether an API token is stored.
 */
class AuthenticatedFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect { preferences ->
            val token: String? = preferences[DataStoreManager.Keys.API_TOKEN]
            // A missing key and an empty token both emit false.
            collector.emit(!token.isNullOrEmpty())
        }
    }
}
