/*
 * Emits the stored import source for each snapshot. Unlike the serial collector, a stored empty
 * string is passed on, and only a missing key gives null.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsImportSourceCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.FDMS_IMPORT_SOURCE])
    }
}
