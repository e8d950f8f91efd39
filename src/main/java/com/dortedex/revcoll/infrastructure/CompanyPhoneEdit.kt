/*
 * Builds a suspend preferences edit that stores the given text under the company phone key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun companyPhoneEdit(
    value: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.COMPANY_PHONE] = value
}
