/*
 * Stores the reporting interval as an Int as given, with no range check on zero or negatives.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFdmsPingReportingFrequency(frequencyMinutes: Int) {
    set(DataStoreManager.Keys.FDMS_PING_REPORTING_FREQUENCY, frequencyMinutes)
}
