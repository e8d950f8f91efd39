/*
 * Narrows the upstream Preferences flow to the API sync flag. Collection goes upstream through an
 * ApiSyncEnabledCollector, so each snapshot yields one Boolean.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiSyncEnabledFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ApiSyncEnabledCollector(collector))
    }
}
