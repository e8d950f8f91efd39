/*
 * Passes the stored certificate expiry Long from each Preferences snapshot to the wrapped
 * collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsCertificateExpiryCollector(
    private val collector: FlowCollector<Long?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val expiry = value[DataStoreManager.Keys.FDMS_CERTIFICATE_EXPIRY]
        // Nothing is filtered here, unlike the string collectors: a missing key gives null, and
        // zero or negative values pass through unchanged.
        collector.emit(expiry)
    }
}
