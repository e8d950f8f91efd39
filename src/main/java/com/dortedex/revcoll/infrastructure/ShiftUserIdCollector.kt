/*
 * Turns each Preferences snapshot into its SHIFT_USER_ID string and passes it downstream, sending
 * an empty string when the key is absent.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShiftUserIdCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val userId = value[DataStoreManager.Keys.SHIFT_USER_ID] ?: ""
        collector.emit(userId)
    }
}
