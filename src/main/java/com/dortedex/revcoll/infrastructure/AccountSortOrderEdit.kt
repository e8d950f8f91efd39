/*
 * Builds a suspend preferences edit that stores the given string under the account sort order key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun accountSortOrderEdit(
    order: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.ACCOUNT_SORT_ORDER] = order
}
