/*
 * Builds a suspend preferences edit that stores the given text under the company VAT key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun companyVatNumberEdit(
    value: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.COMPANY_VAT_NUMBER] = value
}
