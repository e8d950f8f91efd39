/*
 * Builds a suspend edit that writes the shift report Boolean flag.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun shiftReportUpdate(value: Boolean): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.SHIFT_REPORT] = value }
