/*
 * Turns a stream of preferences into a stream of the use-bank-codes flag, emitting one value for
 * each upstream emission.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UseBankCodesFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key gives false, and every upstream emission is passed on, even when the flag
        // has not changed.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.USE_BANK_CODES] ?: false)
        }
    }
}
