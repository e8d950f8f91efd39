/*
 * Builds a suspend edit that stores the shift start date exactly as the given string.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun shiftDateStartedUpdate(value: String): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.SHIFT_DATE_STARTED] = value }
