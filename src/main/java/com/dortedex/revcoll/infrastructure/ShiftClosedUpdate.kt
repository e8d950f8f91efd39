/*
 * Returns a suspend edit that writes the shift closed flag into preferences.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun shiftClosedUpdate(value: Boolean): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.SHIFT_CLOSED] = value }
