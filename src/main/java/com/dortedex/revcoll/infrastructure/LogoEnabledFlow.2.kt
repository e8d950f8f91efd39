package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Adapta Flow<Preferences> → Flow<Boolean>. */
internal class LogoEnabledFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    /**
     * This adapter adds no filtering or conflation; callers must apply their own.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(LogoEnabledCollector(collector))
    }
}
