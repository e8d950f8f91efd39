/*
 * Removes the stored auth source key from the preferences being edited.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearAuthSourcePreferences() {
    remove(DataStoreManager.Keys.AUTH_SOURCE_KEY)
}
