/*
 * Exposes the stored last name as a flow; each collect call suspends until the upstream
 * preferences flow completes or the collecting coroutine is cancelled.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLastNameFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserLastNameFlowCollector(collector))
    }
}
