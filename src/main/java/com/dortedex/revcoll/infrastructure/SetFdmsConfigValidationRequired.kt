/*
 * Records as a Boolean preference whether configuration validation is required; nothing else is
 * written.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SetFdmsConfigValidationRequired(private val required: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreManager.Keys.FDMS_CONFIG_VALIDATION_REQUIRED] = required
    }
}
