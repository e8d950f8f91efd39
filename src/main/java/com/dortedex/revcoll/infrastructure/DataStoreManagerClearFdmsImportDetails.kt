/*
 * Removes the two FDMS import keys from the given preferences. A key that is already absent stays
 * absent.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears FDMS import details
 */
private fun clearFdmsImportDetails(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.FDMS_IMPORT_SOURCE)
    preferences.remove(DataStoreManager.Keys.FDMS_IMPORT_TIMESTAMP)
}
