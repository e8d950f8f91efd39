/*
 * Forwards each Preferences snapshot as its COMPANY_TIN_NUMBER value, and emits an empty string
 * whenever that key has no stored value.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyTinNumberCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value.get(DataStoreManager.Keys.COMPANY_TIN_NUMBER) ?: "")
    }
}
