/*
 * Reads the cached taxpayer TIN from each Preferences snapshot and passes it downstream, with one
 * emission per snapshot and repeated values not suppressed.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedTaxpayerTinCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val taxpayerTin = value[DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_TIN]
        // An empty TIN is sent as null, the same as a missing key.
        collector.emit(taxpayerTin?.takeIf { it.isNotEmpty() })
    }
}
