/*
 * Wipes stored FDMS device, branch, taxpayer-day, config-fetch and ping data from a
 * MutablePreferences by removing each key. Two flags are written as false instead. It only changes
 * the given object, and nothing reaches the store unless the caller commits it, as inside a
 * DataStore edit block.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears all FDMS device information
 */
private fun clearFdmsDeviceInfo(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.FDMS_DEVICE_SERIAL)
    preferences.remove(DataStoreManager.Keys.FDMS_REGISTRATION_DATE)
    preferences.remove(DataStoreManager.Keys.FDMS_CERTIFICATE_EXPIRY)
    preferences.remove(DataStoreManager.Keys.FDMS_BRANCH_NAME)
    preferences.remove(DataStoreManager.Keys.FDMS_BRANCH_ADDRESS_LINE1)
    preferences.remove(DataStoreManager.Keys.FDMS_BRANCH_ADDRESS_LINE2)
    preferences.remove(DataStoreManager.Keys.FDMS_BRANCH_CITY)
    preferences.remove(DataStoreManager.Keys.FDMS_BRANCH_PROVINCE)
    preferences.remove(DataStoreManager.Keys.FDMS_BRANCH_PHONE)
    preferences.remove(DataStoreManager.Keys.FDMS_BRANCH_EMAIL)
    preferences.remove(DataStoreManager.Keys.FDMS_TAXPAYER_DAY_MAX_HRS)
    preferences.remove(DataStoreManager.Keys.FDMS_TAXPAYER_DAY_NOTIFICATION_HRS)
    // This flag is set rather than removed, so a later read finds false instead of no value.
    preferences[DataStoreManager.Keys.FDMS_REGISTRATION_COMPLETE] = false
    preferences.remove(DataStoreManager.Keys.FDMS_LAST_CONFIG_FETCH)
    // Like the registration flag, this is kept present as false rather than removed.
    preferences[DataStoreManager.Keys.FDMS_API_VERIFIED] = false
    preferences.remove(DataStoreManager.Keys.FDMS_PING_REPORTING_FREQUENCY)
    preferences.remove(DataStoreManager.Keys.FDMS_LAST_PING_TIMESTAMP)
}
