/*
 * Suspending preferences edit step that writes the captured string under the shift user id key,
 * replacing any stored value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSetShiftUserId2(private val value: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.SHIFT_USER_ID] = value
    }
}
