/*
 * Stores the device model name string in DataStore preferences, overwriting any earlier value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsDeviceModelName(private val modelName: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_DEVICE_MODEL_NAME] = modelName
    }
}
