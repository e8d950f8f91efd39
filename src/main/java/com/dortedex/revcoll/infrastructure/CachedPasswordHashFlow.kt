/*
 * Narrows the upstream Preferences flow to the cached password hash by wrapping the caller's
 * collector in a CachedPasswordHashCollector, with one emission per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedPasswordHashFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CachedPasswordHashCollector(collector))
    }
}
