/*
 * Emits the stored last config fetch value for each snapshot, or null when the key is absent.
 * Stored values are passed on without any checks.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsLastConfigFetchCollector(
    private val downstream: FlowCollector<Long?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.FDMS_LAST_CONFIG_FETCH])
    }
}
