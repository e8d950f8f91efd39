/*
 * Forwards SHIFT_AREA from each Preferences snapshot, emitting an empty string in place of null
 * when unset, so downstream always gets a String.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShiftAreaCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[DataStoreManager.Keys.SHIFT_AREA] ?: "")
    }
}
