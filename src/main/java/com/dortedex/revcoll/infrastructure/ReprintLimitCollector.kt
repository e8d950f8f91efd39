/*
 * Emits each Preferences snapshot's REPRINT_LIMIT downstream, or 0 when the key is unset; a
 * non-Preferences value makes the cast throw.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReprintLimitCollector<T>(private val collector: FlowCollector<Long>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[DataStoreManager.Keys.REPRINT_LIMIT] ?: 0L)
    }
}
