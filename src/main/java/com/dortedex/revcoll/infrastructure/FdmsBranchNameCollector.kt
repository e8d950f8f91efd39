/*
 * Maps each preferences snapshot to the stored branch name and passes it to the wrapped collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FdmsBranchNameCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key and an empty string both emit null.
        collector.emit(value[DataStoreManager.Keys.FDMS_BRANCH_NAME]?.takeIf { it.isNotEmpty() })
    }
}
