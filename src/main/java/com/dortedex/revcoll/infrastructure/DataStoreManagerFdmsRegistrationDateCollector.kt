/*
 * Forwards the registration date from each Preferences snapshot unconverted. It emits null when
 * the key is absent.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsRegistrationDateCollector(
    private val downstream: FlowCollector<Long?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.Keys.FDMS_REGISTRATION_DATE])
    }
}
