/*
 * Forwards the stored API token from each Preferences snapshot unchanged, and emits null when no
 * token key is present.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ApiTokenCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.API_TOKEN])
    }
}
