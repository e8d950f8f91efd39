/*
 * Returns a suspend edit that writes the reprint label string only when invoked.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun reprintLabelUpdate(value: String): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.REPRINT_LABEL] = value }
