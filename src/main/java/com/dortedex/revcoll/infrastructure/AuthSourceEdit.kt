/*
 * Builds a suspend preferences edit that stores the auth source's name string, not the object,
 * under its key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun authSourceEdit(
    source: AuthSource
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.AUTH_SOURCE_KEY] = source.name
}
