/*
 * Writes the taxpayer-day maximum hours into the preferences being edited, storing any Int without
 * checks.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setFdmsTaxpayerDayMaxHrs(maxHours: Int) {
    this[DataStoreManager.Keys.FDMS_TAXPAYER_DAY_MAX_HRS] = maxHours
}
