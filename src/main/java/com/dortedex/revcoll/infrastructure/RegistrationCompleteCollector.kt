/*
 * Maps each preferences snapshot to the registration-complete flag and passes it to the wrapped
 * collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class RegistrationCompleteCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key reads as false, so downstream always gets a value.
        collector.emit(value[DataStoreManager.Keys.FDMS_REGISTRATION_COMPLETE] ?: false)
    }
}
