/*
 * Maps each incoming Preferences snapshot to its COMPANY_NAME value, and substitutes an empty
 * string when no name is stored.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyNameCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value.get(DataStoreManager.Keys.COMPANY_NAME) ?: "")
    }
}
