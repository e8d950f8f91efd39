/*
 * Stores the enabled flag as a Boolean under the FDMS_ENABLED preference key.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFdmsEnabled(enabled: Boolean) {
    set(DataStoreManager.Keys.FDMS_ENABLED, enabled)
}
