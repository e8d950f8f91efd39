/*
 * Caches the FDMS operating mode in the caller's MutablePreferences and stamps the shared config
 * timestamp with the current time.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun updateFdmsCachedOperatingMode(
    preferences: MutablePreferences,
    mode: String
) {
    preferences[DataStoreManager.Keys.FDMS_CACHED_OPERATING_MODE] = mode
    // Also update timestamp
    preferences[DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP] = System.currentTimeMillis()
}
