/*
 * Builds a suspend preferences edit that stores the given text under the company TIN key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun companyTinNumberEdit(
    value: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.COMPANY_TIN_NUMBER] = value
}
