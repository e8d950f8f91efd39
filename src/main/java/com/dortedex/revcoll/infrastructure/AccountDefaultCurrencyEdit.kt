/*
 * Builds a suspend preferences edit that stores the given code under the account default currency
 * key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun accountDefaultCurrencyEdit(
    code: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.ACCOUNT_DEFAULT_CURRENCY] = code
}
