/*
 * Removes the API token and the refresh token from the preferences being edited.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearAccessTokenPreferences() {
    remove(DataStoreManager.Keys.API_TOKEN)
    remove(DataStoreManager.Keys.REFRESH_TOKEN)
}
