/*
 * Reads the cached VAT number from each Preferences snapshot and passes it downstream, with one
 * emission per snapshot and repeated values not suppressed.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedVatNumberCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val vatNumber = value[DataStoreManager.Keys.FDMS_CACHED_VAT_NUMBER]
        // An empty VAT number is sent as null, the same as a missing key.
        collector.emit(vatNumber?.takeIf { it.isNotEmpty() })
    }
}
