package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Adapta Flow<Preferences> → Flow<String>. */
internal class CompanyNameFlow(
    private val source: Flow<Preferences>,
) : Flow<String> {
    /**
     * Each call to collect starts a new collection of source; nothing is shared or cached between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CompanyNameCollector(collector))
    }
}
