/*
 * Turns a preferences flow into a sort-order String flow by collecting upstream through a fresh
 * AccountSortOrderCollector on each collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountSortOrderFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AccountSortOrderCollector(collector))
    }
}
