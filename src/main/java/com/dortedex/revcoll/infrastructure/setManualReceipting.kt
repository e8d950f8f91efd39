/*
 * Stores the manual receipting flag in preferences, replacing whatever value that key held.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setManualReceipting(value: Boolean) {
    this[DataStoreManager.Keys.MANUAL_RECEIPTING] = value
}
