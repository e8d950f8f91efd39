/*
 * Each collect call collects upstream anew through FdmsImportSourceCollector. Equal consecutive
 * values are not filtered, so one arrives per upstream snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsImportSourceFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FdmsImportSourceCollector(collector))
    }
}
