/*
 * Emits the COMPANY_PHONE value of each Preferences snapshot downstream, and replaces an absent
 * key with an empty string rather than null.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyPhoneCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value.get(DataStoreManager.Keys.COMPANY_PHONE) ?: "")
    }
}
