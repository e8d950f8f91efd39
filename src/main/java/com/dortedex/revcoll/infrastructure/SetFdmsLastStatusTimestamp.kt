/*
 * Records the last status time as epoch milliseconds, dropping any sub-millisecond part of the
 * Instant.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences
import java.time.Instant

internal suspend fun MutablePreferences.setFdmsLastStatusTimestamp(timestamp: Instant) {
    set(DataStoreManager.Keys.FDMS_LAST_STATUS_TIMESTAMP, timestamp.toEpochMilli())
}
