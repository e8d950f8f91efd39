/*
 * Emits the stored import timestamp for each snapshot, or null when the key was never written. A
 * stored zero passes through unchanged.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsImportTimestampCollector(
    private val downstream: FlowCollector<Long?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.FDMS_IMPORT_TIMESTAMP])
    }
}
