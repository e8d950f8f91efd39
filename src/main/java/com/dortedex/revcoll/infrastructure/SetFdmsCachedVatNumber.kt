/*
 * Puts the VAT number into DataStore preferences and refreshes the shared cached-config timestamp.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsCachedVatNumber(private val vatNumber: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_CACHED_VAT_NUMBER] = vatNumber
        // Written with the value, so the timestamp moves whenever the name, TIN or VAT number is
        // set.
        preferences[DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP] = System.currentTimeMillis()
    }
}
