/*
 * Turns each Preferences snapshot into its SHIFT_REPORT flag and passes it downstream, sending
 * false when the key has no stored value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShiftReportCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val shiftReport = value[DataStoreManager.Keys.SHIFT_REPORT] ?: false
        collector.emit(shiftReport)
    }
}
