/*
 * Removes the cached username, password hash, last login, token expiry and auth source keys from
 * the given preferences, so none of those five values remain. Other keys are untouched.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears offline login credentials
 */
internal fun clearOfflineCredentials(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.LAST_LOGIN_KEY)
    preferences.remove(DataStoreManager.Keys.CACHED_USERNAME_KEY)
    preferences.remove(DataStoreManager.Keys.CACHED_PASSWORD_HASH_KEY)
    preferences.remove(DataStoreManager.Keys.TOKEN_EXPIRY_KEY)
    preferences.remove(DataStoreManager.Keys.AUTH_SOURCE_KEY)
}
