/*
 * Stores the default HS code for vatable items, replacing whatever value that key held before.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsDefaultHsVatable(private val hsCode: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_DEFAULT_HS_VATABLE] = hsCode
    }
}
