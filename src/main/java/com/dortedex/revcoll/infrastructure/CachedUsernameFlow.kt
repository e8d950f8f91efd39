/*
 * Adapts a Preferences flow into a String? flow: each collect wraps the caller's collector in
 * CachedUsernameCollector, so values are mapped per emission.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CachedUsernameFlow(private val flow: Flow<Preferences>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(CachedUsernameCollector(collector))
    }
}
