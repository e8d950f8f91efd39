/*
 * Reduces each preferences snapshot to one Boolean telling whether a shift is recorded as active.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ActiveShiftCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val number = value[DataStoreManager.Keys.SHIFT_NUMBER] ?: ""
        val username = value[DataStoreManager.Keys.SHIFT_USERNAME] ?: ""
        val type = value[DataStoreManager.Keys.SHIFT_TYPE] ?: ""
        // Missing keys read as empty, so one blank of number, username or type yields false.
        collector.emit(number.isNotEmpty() && username.isNotEmpty() && type.isNotEmpty())
    }
}
