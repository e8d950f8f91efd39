package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Adapta Flow<Preferences> → Flow<Instant?>. */
internal class FdmsCertificateExpiryFlow(
    private val source: Flow<Preferences>,
) : Flow<Instant?> {
    /**
     * Source is collected in the caller's coroutine, so cancelling the caller also stops
     * collection of source.
     */
    override suspend fun collect(collector: FlowCollector<Instant?>) {
        source.collect(FdmsCertificateExpiryCollector(collector))
    }
}
