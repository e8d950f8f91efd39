/*
 * Suspending preferences edit step that writes the captured Boolean under the use-bank-codes key,
 * replacing any stored value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSetUseBankCodes2(private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.USE_BANK_CODES] = value
    }
}
