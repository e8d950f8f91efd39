/*
 * Drops every cached FDMS configuration value and the last status timestamp, then sets the flag
 * that marks the configuration as needing validation.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearFdmsConfigurationCachePreferences() {
    remove(DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_NAME)
    remove(DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_TIN)
    remove(DataStoreManager.Keys.FDMS_CACHED_VAT_NUMBER)
    remove(DataStoreManager.Keys.FDMS_CACHED_CERTIFICATE_VALID_TILL)
    remove(DataStoreManager.Keys.FDMS_CACHED_QR_URL)
    remove(DataStoreManager.Keys.FDMS_CACHED_OPERATING_MODE)
    remove(DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP)
    remove(DataStoreManager.Keys.FDMS_LAST_STATUS_TIMESTAMP)
    // This key is written rather than removed, so an emptied cache always comes with a true
    // validation flag in the same edit.
    this[DataStoreManager.Keys.FDMS_CONFIG_VALIDATION_REQUIRED] = true
}
