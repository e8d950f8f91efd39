/*
 * Reads the registration-complete flag from each Preferences snapshot and emits it once per
 * snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsRegistrationCompleteCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits false, so consumers never see null.
        downstream.emit(value[DataStoreManager.Keys.FDMS_REGISTRATION_COMPLETE] ?: false)
    }
}
