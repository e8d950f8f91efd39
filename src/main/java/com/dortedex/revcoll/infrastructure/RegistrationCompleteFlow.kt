/*
 * Exposes the registration-complete flag as a flow by collecting the source through
 * RegistrationCompleteCollector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Adapta Flow<Preferences> → Flow<Boolean>. */
internal class RegistrationCompleteFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits once per source snapshot, so the same flag value can repeat.
        source.collect(RegistrationCompleteCollector(collector))
    }
}
