/*
 * Stores the device ID string in DataStore preferences, replacing any previous value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsDeviceId(private val deviceId: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_DEVICE_ID] = deviceId
    }
}
