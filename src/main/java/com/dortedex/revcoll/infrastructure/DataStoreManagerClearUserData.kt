/*
 * Removes the same three logged-in user keys as clearLoggedInUser and also the first and last name
 * keys, making it the wider of the two session clears.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears all user session data
 */
private fun clearUserData(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.LOGGED_IN_USER_ID)
    preferences.remove(DataStoreManager.Keys.LOGGED_IN_USERNAME)
    preferences.remove(DataStoreManager.Keys.LOGGED_IN_USER_TYPE)
    preferences.remove(DataStoreManager.Keys.USER_FIRST_NAME)
    preferences.remove(DataStoreManager.Keys.USER_LAST_NAME)
}
