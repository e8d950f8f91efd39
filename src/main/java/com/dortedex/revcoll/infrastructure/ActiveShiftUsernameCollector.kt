/*
 * Turns each DataStore Preferences snapshot into the active shift username. It emits null unless
 * both the shift number and the username are non-empty, and a missing key counts as empty.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ActiveShiftUsernameCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val shift = value[DataStoreManager.Keys.SHIFT_NUMBER] ?: ""
        val name = value[DataStoreManager.Keys.SHIFT_USERNAME] ?: ""
        // A username only counts while a shift number is also stored
        collector.emit(if (shift.isNotEmpty() && name.isNotEmpty()) name else null)
    }
}
