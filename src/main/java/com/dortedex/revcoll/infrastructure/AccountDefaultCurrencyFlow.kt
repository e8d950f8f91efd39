/*
 * Exposes the account default currency as a String flow: each collect subscribes upstream once and
 * translates every snapshot through AccountDefaultCurrencyCollector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountDefaultCurrencyFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AccountDefaultCurrencyCollector(collector))
    }
}
