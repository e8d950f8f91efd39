/*
 * Writes the given serial string, unchanged, into the preferences under FDMS_DEVICE_SERIAL.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFdmsDeviceSerial(serial: String) {
    set(DataStoreManager.Keys.FDMS_DEVICE_SERIAL, serial)
}
