/*
 * Maps each preferences snapshot to the stored account sort order, forwarding "ACCOUNT_NUMBER"
 * downstream whenever that key is absent.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AccountSortOrderCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.ACCOUNT_SORT_ORDER] ?: "ACCOUNT_NUMBER")
    }
}
