/*
 * Emits the Boolean stored under a caller-supplied key from each Preferences snapshot, or false
 * when unset, so one class serves any Boolean key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SetupStepCompleteCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[key] ?: false)
    }
}
