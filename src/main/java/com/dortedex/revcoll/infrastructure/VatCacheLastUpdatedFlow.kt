/*
 * Exposes the stored VAT cache last-update value as a flow, emitting it once per preferences
 * snapshot from the wrapped flow.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to the VAT cache last updated timestamp.
 */
class VatCacheLastUpdatedFlow(
    private val flow: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Null is passed through while the key is unset.
        flow.collect { preferences ->
            collector.emit(preferences[DataStoreManager.Keys.VAT_CACHE_LAST_UPDATED])
        }
    }
}
