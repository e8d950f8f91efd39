/*
 * Publishes the active-shift state as a Boolean flow, routing every upstream preferences snapshot
 * through a new ActiveShiftCollector per collection.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveShiftFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ActiveShiftCollector(collector))
    }
}
