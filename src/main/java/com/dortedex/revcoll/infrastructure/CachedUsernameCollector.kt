/*
 * Forwards each Preferences snapshot downstream as its CACHED_USERNAME_KEY value, and passes null
 * through when that key is absent.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CachedUsernameCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value.get(DataStoreManager.Keys.CACHED_USERNAME_KEY))
    }
}
