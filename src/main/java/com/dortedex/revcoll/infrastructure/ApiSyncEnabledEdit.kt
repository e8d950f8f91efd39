/*
 * Builds a suspend preferences edit that stores the flag under the API sync key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun apiSyncEnabledEdit(
    enabled: Boolean
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.USE_API_SYNC] = enabled
}
