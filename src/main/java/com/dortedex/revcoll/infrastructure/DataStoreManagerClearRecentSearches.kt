package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Resets the recent searches stored under the given key to an empty JSON list
 */
private fun clearRecentSearches(
    preferences: MutablePreferences,
    key: Preferences.Key<String>
) {
    // Stored as an empty JSON array rather than removed, so the key stays present.
    preferences[key] = "[]"
}
