/*
 * Forwards each Preferences snapshot as its COMPANY_EMAIL value, and emits an empty string when
 * the key is missing, so downstream never sees null.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyEmailCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value.get(DataStoreManager.Keys.COMPANY_EMAIL) ?: "")
    }
}
