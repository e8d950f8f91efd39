/*
 * Removes the three logged-in user keys (ID, username and type) and leaves stored first and last
 * names in place.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears all logged-in user data
 */
private fun clearLoggedInUser(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.LOGGED_IN_USER_ID)
    preferences.remove(DataStoreManager.Keys.LOGGED_IN_USERNAME)
    preferences.remove(DataStoreManager.Keys.LOGGED_IN_USER_TYPE)
}
