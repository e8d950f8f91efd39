/*
 * Records the last ping time as epoch milliseconds, so any sub-millisecond part of the Instant is
 * dropped.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences
import java.time.Instant

internal suspend fun MutablePreferences.setFdmsLastPingTimestamp(timestamp: Instant) {
    set(DataStoreManager.Keys.FDMS_LAST_PING_TIMESTAMP, timestamp.toEpochMilli())
}
