/*
 * Saves whether registration is complete as a Boolean under FDMS_REGISTRATION_COMPLETE.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setFdmsRegistrationComplete(complete: Boolean) {
    set(DataStoreManager.Keys.FDMS_REGISTRATION_COMPLETE, complete)
}
