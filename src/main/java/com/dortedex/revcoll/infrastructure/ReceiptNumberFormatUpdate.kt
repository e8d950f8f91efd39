/*
 * Builds a suspend edit action that stores the given receipt number format string.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun receiptNumberFormatUpdate(value: String): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.RECEIPT_NUMBER_FORMAT] = value }
