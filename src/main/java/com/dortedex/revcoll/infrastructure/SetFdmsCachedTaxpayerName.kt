/*
 * Puts the taxpayer name into DataStore preferences and stamps the shared cache time.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsCachedTaxpayerName(private val name: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_NAME] = name
        // Epoch milliseconds; the TIN and VAT setters write this same key.
        preferences[DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP] = System.currentTimeMillis()
    }
}
