/*
 * Stores the default HS code for zero-rated items, replacing any earlier value under that key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsDefaultHsZeroRated(private val hsCode: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_DEFAULT_HS_ZERO_RATED] = hsCode
    }
}
