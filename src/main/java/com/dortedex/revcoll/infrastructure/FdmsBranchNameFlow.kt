/*
 * Exposes the stored branch name as a flow by collecting the source through
 * FdmsBranchNameCollector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Adapta Flow<Preferences> → Flow<String?>. */
internal class FdmsBranchNameFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Emits once per source snapshot, so equal names in a row are not filtered out.
        source.collect(FdmsBranchNameCollector(collector))
    }
}
