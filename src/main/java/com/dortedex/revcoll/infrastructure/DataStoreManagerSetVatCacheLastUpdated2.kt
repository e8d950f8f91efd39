/*
 * Suspending preferences edit step that stores the captured instant under the VAT cache
 * last-updated key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

import java.time.Instant

internal class DataStoreManagerSetVatCacheLastUpdated2(private val instant: Instant) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // The instant is stored as epoch milliseconds, so one second after the epoch becomes 1000
        // and sub-millisecond precision is dropped.
        preferences[DataStoreManager.Keys.VAT_CACHE_LAST_UPDATED] = instant.toEpochMilli()
    }
}
