/*
 * Stores the Long passed in unchanged under FDMS_REGISTRATION_DATE, with no conversion from
 * Instant.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFdmsRegistrationDate(timestampMillis: Long) {
    set(DataStoreManager.Keys.FDMS_REGISTRATION_DATE, timestampMillis)
}
