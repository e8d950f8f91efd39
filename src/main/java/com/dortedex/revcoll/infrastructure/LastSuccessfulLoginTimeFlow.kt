/*
 * Emits the stored last successful login time once per upstream preferences snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastSuccessfulLoginTimeFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // An absent key passes through as null, with no default substituted.
        upstream.collect { prefs ->
            collector.emit(prefs[DataStoreManager.Keys.LAST_LOGIN_KEY])
        }
    }
}
