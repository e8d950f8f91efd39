/*
 * Builds a suspend preferences edit that stores the given text under the company email key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun companyEmailEdit(
    value: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.COMPANY_EMAIL] = value
}
