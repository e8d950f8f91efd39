/*
 * Narrows the upstream Preferences flow to the API token by wrapping the caller's collector in an
 * ApiTokenCollector, with one emission per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiTokenFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ApiTokenCollector(collector))
    }
}
