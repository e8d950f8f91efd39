package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates the cached FDMS QR URL.
 */
internal suspend fun updateFdmsCachedQrUrl(
    preferences: MutablePreferences,
    qrUrl: String
) {
    // Shares the timestamp key with the operating mode, so the stamp reflects whichever changed
    // last.
    preferences[DataStoreManager.Keys.FDMS_CACHED_QR_URL] = qrUrl
    // Also update timestamp
    preferences[DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP] = System.currentTimeMillis()
}
