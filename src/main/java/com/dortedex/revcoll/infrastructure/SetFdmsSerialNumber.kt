/*
 * Writes the serial number string as given under FDMS_SERIAL_NUMBER, a key separate from
 * FDMS_DEVICE_SERIAL.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFdmsSerialNumber(serialNumber: String) {
    set(DataStoreManager.Keys.FDMS_SERIAL_NUMBER, serialNumber)
}
