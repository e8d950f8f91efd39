/*
 * Reads the cached taxpayer name from each Preferences snapshot and passes it downstream, with one
 * emission per snapshot and repeated values not suppressed.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedTaxpayerNameCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val taxpayerName = value[DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_NAME]
        // An empty name is sent as null, the same as a missing key.
        collector.emit(taxpayerName?.takeIf { it.isNotEmpty() })
    }
}
