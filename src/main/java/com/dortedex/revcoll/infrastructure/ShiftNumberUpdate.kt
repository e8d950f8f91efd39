/*
 * Returns a suspend edit that stores the shift number as a string.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun shiftNumberUpdate(value: String): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.SHIFT_NUMBER] = value }
