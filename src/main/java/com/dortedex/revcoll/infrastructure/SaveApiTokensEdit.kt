/*
 * Records an API login in one preferences transform by writing the token, its expiry, the username
 * and the password hash. It also stores the current epoch millis as LAST_LOGIN_KEY and the literal
 * "API" as AUTH_SOURCE_KEY. When it runs as a DataStore edit transform, all six writes commit
 * together.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveApiTokensEdit(private val token: String, private val expiryMillis: Long, private val username: String, private val passwordHash: String) { suspend operator fun invoke(preferences: MutablePreferences) { preferences[DataStoreManager.Keys.API_TOKEN] = token; preferences[DataStoreManager.Keys.TOKEN_EXPIRY_KEY] = expiryMillis; preferences[DataStoreManager.Keys.LAST_LOGIN_KEY] = System.currentTimeMillis(); preferences[DataStoreManager.Keys.CACHED_USERNAME_KEY] = username; preferences[DataStoreManager.Keys.CACHED_PASSWORD_HASH_KEY] = passwordHash; preferences[DataStoreManager.Keys.AUTH_SOURCE_KEY] = "API" } }
