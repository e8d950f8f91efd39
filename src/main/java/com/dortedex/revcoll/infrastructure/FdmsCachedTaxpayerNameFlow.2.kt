package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedTaxpayerNameFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // An empty stored name emits null, the same as an absent key, so collectors never see an
        // empty string.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_NAME]?.ifEmpty { null })
        }
    }
}
