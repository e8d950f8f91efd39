/*
 * Removes the FDMS device ID, serial number and model keys from the given preferences, leaving
 * branch and other FDMS data untouched.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears all FDMS registration details
 */
internal fun clearFdmsRegistration(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.FDMS_DEVICE_ID)
    preferences.remove(DataStoreManager.Keys.FDMS_SERIAL_NUMBER)
    preferences.remove(DataStoreManager.Keys.FDMS_DEVICE_MODEL_NAME)
    preferences.remove(DataStoreManager.Keys.FDMS_DEVICE_MODEL_VERSION)
}
