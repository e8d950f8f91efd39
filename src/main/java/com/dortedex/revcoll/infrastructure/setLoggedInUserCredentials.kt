/*
 * Writes the logged-in user's id, username and type under three keys; set in one edit, they are
 * committed together.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setLoggedInUserCredentials(userId: Long, username: String, userType: String) {
    this[DataStoreManager.Keys.LOGGED_IN_USER_ID] = userId
    this[DataStoreManager.Keys.LOGGED_IN_USERNAME] = username
    this[DataStoreManager.Keys.LOGGED_IN_USER_TYPE] = userType
}
