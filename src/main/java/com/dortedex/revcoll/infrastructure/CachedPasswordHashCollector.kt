/*
 * Forwards the cached password hash from each Preferences snapshot as stored, and emits null when
 * no hash key is present.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CachedPasswordHashCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.CACHED_PASSWORD_HASH_KEY])
    }
}
