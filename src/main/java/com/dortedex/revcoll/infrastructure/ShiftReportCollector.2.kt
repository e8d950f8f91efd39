package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ShiftReportCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
        // An absent key emits false, so every upstream Preferences value yields exactly one
        // emission.
        val shiftReport: Boolean = value.get(DataStoreManager.Keys.SHIFT_REPORT) ?: false
        downstream.emit(shiftReport)
    }
}
