/*
 * Returns a suspend edit that stores the reprint limit as a Long preference.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun reprintLimitUpdate(value: Long): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.REPRINT_LIMIT] = value }
