package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LogoEnabledCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key defaults to false, so the logo stays off until it is explicitly enabled.
        collector.emit(value[DataStoreManager.Keys.LOGO_ENABLED] ?: false)
    }
}
