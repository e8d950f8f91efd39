/*
 * Forwards the stored auth source value from each Preferences snapshot unchanged, and emits null
 * when the key is absent.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AuthSourceCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.AUTH_SOURCE_KEY])
    }
}
