/*
 * Reads the cached QR URL from each Preferences snapshot and passes it to the wrapped collector,
 * so every upstream emission gives exactly one downstream emission.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedQrUrlCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val QRUrl = value[DataStoreManager.Keys.FDMS_CACHED_QR_URL]
        // An empty string is sent as null, the same as a missing key.
        collector.emit(QRUrl?.takeIf { it.isNotEmpty() })
    }
}
