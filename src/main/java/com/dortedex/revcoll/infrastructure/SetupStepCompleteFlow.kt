/*
 * Builds a Boolean flow for whichever key is passed in; collecting it runs the upstream
 * Preferences flow through SetupStepCompleteCollector with that key and collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetupStepCompleteFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SetupStepCompleteCollector(collector, key))
    }
}
