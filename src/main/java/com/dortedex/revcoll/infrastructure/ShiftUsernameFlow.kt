/*
 * Adapts a stream of stored preferences into a stream of shift usernames by routing every upstream
 * snapshot through ShiftUsernameFlowCollector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShiftUsernameFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ShiftUsernameFlowCollector(collector))
    }
}
