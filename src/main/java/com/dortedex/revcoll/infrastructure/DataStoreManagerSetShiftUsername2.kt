/*
 * Suspending preferences edit step that writes the captured string under the shift username key,
 * replacing any stored value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSetShiftUsername2(private val value: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.SHIFT_USERNAME] = value
    }
}
