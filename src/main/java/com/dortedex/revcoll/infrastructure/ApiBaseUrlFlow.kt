/*
 * Narrows the upstream Preferences flow to the API base URL by wrapping the caller's collector in
 * an ApiBaseUrlCollector, with one emission per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiBaseUrlFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ApiBaseUrlCollector(collector))
    }
}
