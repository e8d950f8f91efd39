/*
 * Suspending preferences edit step that writes the captured string under the user first name key,
 * replacing any stored value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSetUserFirstName2(private val value: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.USER_FIRST_NAME] = value
    }
}
