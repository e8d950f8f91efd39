/*
 * Emits the logged-in user type from each upstream preferences snapshot, one value per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class LoggedInUserTypeFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) :
    kotlinx.coroutines.flow.Flow<String> {
    /**
     * Each collect call starts its own upstream collection, and nothing is cached between
     * collectors.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        // An unset key emits an empty string, never null.
        upstream.collect { prefs -> collector.emit(prefs[DataStoreManager.Keys.LOGGED_IN_USER_TYPE] ?: "") }
    }
}
