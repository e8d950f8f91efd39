/*
 * Writes the environment string as given under FDMS_ENVIRONMENT, with no validation.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFdmsEnvironment(environment: String) {
    set(DataStoreManager.Keys.FDMS_ENVIRONMENT, environment)
}
