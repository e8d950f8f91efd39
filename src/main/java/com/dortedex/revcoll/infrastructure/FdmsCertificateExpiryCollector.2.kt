package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

internal class FdmsCertificateExpiryCollector(
    private val collector: FlowCollector<Instant?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored Long is epoch milliseconds, so 60_000 becomes one minute past the epoch. A
        // missing key emits null.
        collector.emit(value[DataStoreManager.Keys.FDMS_CERTIFICATE_EXPIRY]?.let { Instant.ofEpochMilli(it) })
    }
}
