package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ApiBaseUrlCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
        // An absent key emits an empty string, so every Preferences value still yields one
        // emission.
        val apiBaseUrl: String = value.get(DataStoreManager.Keys.API_BASE_URL) ?: ""
        downstream.emit(apiBaseUrl)
    }
}
