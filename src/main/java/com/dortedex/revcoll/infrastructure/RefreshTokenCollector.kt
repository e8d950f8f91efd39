/*
 * Adapts a collector of nullable strings to take Preferences snapshots, passing on each one's
 * REFRESH_TOKEN entry, or null when unset.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RefreshTokenCollector<T>(private val collector: FlowCollector<String?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[DataStoreManager.Keys.REFRESH_TOKEN])
    }
}
