/*
 * Maps each preferences snapshot to its stored account default currency, forwarding "USD"
 * downstream whenever that key is unset.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AccountDefaultCurrencyCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.ACCOUNT_DEFAULT_CURRENCY] ?: "USD")
    }
}
