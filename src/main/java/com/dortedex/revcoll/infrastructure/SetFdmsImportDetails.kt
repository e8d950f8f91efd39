/*
 * Stores where an import came from and when, each under its own key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences
import java.time.Instant

internal suspend fun MutablePreferences.setFdmsImportDetails(
    source: String,
    timestamp: Instant,
) {
    set(DataStoreManager.Keys.FDMS_IMPORT_SOURCE, source)
    set(DataStoreManager.Keys.FDMS_IMPORT_TIMESTAMP, timestamp.toEpochMilli())
}
