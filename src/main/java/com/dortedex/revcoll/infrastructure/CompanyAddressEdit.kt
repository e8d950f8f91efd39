/*
 * Builds a suspend preferences edit that stores the given text under the company address key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun companyAddressEdit(
    value: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.COMPANY_ADDRESS] = value
}
