/*
 * Stores the device model version as a String preference, overwriting any earlier value; no
 * timestamp changes.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsDeviceModelVersion(private val modelVersion: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_DEVICE_MODEL_VERSION] = modelVersion
    }
}
