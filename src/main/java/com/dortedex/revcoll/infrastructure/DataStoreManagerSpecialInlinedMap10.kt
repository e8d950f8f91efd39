/*
 * Cold flow that turns each upstream Preferences snapshot into the shift number, emitting once per
 * snapshot without dropping repeated equal values.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerSpecialInlinedMap10(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { preferences: Preferences ->
            val value: String? = preferences[DataStoreManager.Keys.SHIFT_NUMBER]
            // A missing key yields an empty string, so collectors never receive null.
            val returnedValue: String = (value ?: "")
            collector.emit(returnedValue)
        }
    }
}
