package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class AddRecentSearchEdit(
    private val key: Preferences.Key<String>,
    private val manager: DataStoreManager,
    private val trimmedQuery: String
) {
    // Moves the query to the front, dropping case-insensitive duplicates, and keeps at most ten entries.
    operator fun invoke(preferences: MutablePreferences) {
        // An absent key counts as an empty JSON array, so the first search starts a new list.
        val current = preferences[key] ?: "[]"
        val list = manager.parseJsonArray(current).toMutableList()
        list.removeAll { it.equals(trimmedQuery, ignoreCase = true) }
        list.add(0, trimmedQuery)
        // Capping after prepending evicts the oldest entry, e.g. an eleventh search drops the last
        // one.
        preferences[key] = manager.toJsonArray(list.take(10))
    }
}
