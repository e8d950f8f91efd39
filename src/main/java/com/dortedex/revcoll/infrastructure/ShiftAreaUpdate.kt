/*
 * Builds a suspend edit that stores the shift area string when invoked.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun shiftAreaUpdate(value: String): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.SHIFT_AREA] = value }
