/*
 * Forwards each preferences snapshot downstream as its SHIFT_USERNAME value, emitting an empty
 * string when the key is unset, so receivers never see null.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShiftUsernameFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.SHIFT_USERNAME] ?: "")
    }
}
