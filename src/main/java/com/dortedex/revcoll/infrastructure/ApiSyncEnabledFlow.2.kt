package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to the API sync flag only.
 */
class ApiSyncEnabledFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect { preferences ->
            val enabled: Boolean? = preferences[DataStoreManager.Keys.USE_API_SYNC]
            // An unset flag reads as disabled, so sync stays off until the key is explicitly
            // written true.
            collector.emit(enabled ?: false)
        }
    }
}
