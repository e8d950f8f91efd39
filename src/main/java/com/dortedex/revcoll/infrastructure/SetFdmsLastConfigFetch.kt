/*
 * Stores the Long passed in unchanged under FDMS_LAST_CONFIG_FETCH; the caller supplies the
 * milliseconds.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFdmsLastConfigFetch(timestampMillis: Long) {
    set(DataStoreManager.Keys.FDMS_LAST_CONFIG_FETCH, timestampMillis)
}
