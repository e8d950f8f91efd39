/*
 * Writes the FDMS API verified flag into the caller's MutablePreferences, replacing any value
 * already stored there.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates FDMS API verification status.
 */
internal suspend fun updateFdmsApiVerified(
    preferences: MutablePreferences,
    verified: Boolean
) {
    preferences[DataStoreManager.Keys.FDMS_API_VERIFIED] = verified
}
