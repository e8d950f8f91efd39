/*
 * Forwards each Preferences snapshot downstream as its COMPANY_ADDRESS value, and emits an empty
 * string instead of null when the key is unset.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyAddressCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value.get(DataStoreManager.Keys.COMPANY_ADDRESS) ?: "")
    }
}
