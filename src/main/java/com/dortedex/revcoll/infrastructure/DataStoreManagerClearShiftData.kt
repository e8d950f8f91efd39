/*
 * Removes all eight shift keys from the given preferences: number, username, user ID, type,
 * status, area, start date and closed state.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears all shift information
 */
private fun clearShiftData(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.SHIFT_NUMBER)
    preferences.remove(DataStoreManager.Keys.SHIFT_USERNAME)
    preferences.remove(DataStoreManager.Keys.SHIFT_USER_ID)
    preferences.remove(DataStoreManager.Keys.SHIFT_TYPE)
    preferences.remove(DataStoreManager.Keys.SHIFT_STATUS)
    preferences.remove(DataStoreManager.Keys.SHIFT_AREA)
    preferences.remove(DataStoreManager.Keys.SHIFT_DATE_STARTED)
    // The closed flag is removed like the rest instead of being set, so it reads as absent, not as
    // false.
    preferences.remove(DataStoreManager.Keys.SHIFT_CLOSED)
}
