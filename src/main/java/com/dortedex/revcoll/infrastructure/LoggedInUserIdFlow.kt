/*
 * Maps each upstream preferences snapshot to the logged-in user id, emitting once per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoggedInUserIdFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect { prefs ->
            val userId = prefs[DataStoreManager.Keys.LOGGED_IN_USER_ID] ?: 0L
            collector.emit(userId)
        }
    }
}
