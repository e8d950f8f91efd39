/*
 * Puts the taxpayer TIN into DataStore preferences and stamps the shared cache time.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsCachedTaxpayerTin(private val tin: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_TIN] = tin
        // Written with the value, so whichever of the name, TIN or VAT was set last decides it.
        preferences[DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP] = System.currentTimeMillis()
    }
}
