package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to the FDMS config validation required flag (defaults to true).
 */
class FdmsConfigValidationRequiredFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect { preferences ->
            val required: Boolean? = preferences[DataStoreManager.Keys.FDMS_CONFIG_VALIDATION_REQUIRED]
            // Unlike the API sync flag, an unset value reads as true, so validation stays required
            // until explicitly written false.
            collector.emit(required ?: true)
        }
    }
}
