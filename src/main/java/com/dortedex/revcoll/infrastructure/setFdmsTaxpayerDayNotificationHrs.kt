/*
 * Records the taxpayer-day notification hours in a preferences edit, replacing any earlier value
 * without range checks.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setFdmsTaxpayerDayNotificationHrs(notificationHours: Int) {
    this[DataStoreManager.Keys.FDMS_TAXPAYER_DAY_NOTIFICATION_HRS] = notificationHours
}
