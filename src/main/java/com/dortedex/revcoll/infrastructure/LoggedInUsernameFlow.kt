/*
 * Emits the logged-in username from each upstream preferences snapshot, one value per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class LoggedInUsernameFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) :
    kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        // An unset key emits an empty string, so collectors never see null.
        upstream.collect { prefs -> collector.emit(prefs[DataStoreManager.Keys.LOGGED_IN_USERNAME] ?: "") }
    }
}
