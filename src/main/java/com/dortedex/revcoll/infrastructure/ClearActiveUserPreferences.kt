/*
 * Removes the active user's first and last name from the preferences being edited.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearActiveUserPreferences() {
    remove(DataStoreManager.Keys.USER_FIRST_NAME)
    remove(DataStoreManager.Keys.USER_LAST_NAME)
}
