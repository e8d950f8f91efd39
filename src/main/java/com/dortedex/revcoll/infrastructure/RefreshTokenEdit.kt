/*
 * Builds a suspend preferences edit that replaces any stored refresh token with the given string.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun refreshTokenEdit(
    refreshToken: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.REFRESH_TOKEN] = refreshToken
}
