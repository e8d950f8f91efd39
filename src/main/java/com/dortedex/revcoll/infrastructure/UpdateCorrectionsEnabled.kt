/*
 * Stores the corrections-enabled flag into the caller's MutablePreferences, replacing any earlier
 * value under that key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates corrections enabled setting.
 */
internal suspend fun updateCorrectionsEnabled(
    preferences: MutablePreferences,
    enabled: Boolean
) {
    preferences[DataStoreManager.Keys.CORRECTIONS_ENABLED] = enabled
}
