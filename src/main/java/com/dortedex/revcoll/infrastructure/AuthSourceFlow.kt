/*
 * Narrows the upstream Preferences flow to the auth source by wrapping the caller's collector in
 * an AuthSourceCollector, with one emission per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthSourceFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(AuthSourceCollector(collector))
    }
}
