package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CompanyNameCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key is emitted as an empty string, never as null.
        collector.emit(value[DataStoreManager.Keys.COMPANY_NAME].orEmpty())
    }
}
