/*
 * Removes the five step keys, the overall completion key and the migration-complete key, so each
 * reads as absent afterwards. Unlike the FDMS and logo clear helpers, nothing is written back as
 * false.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears all setup wizard state
 */
private fun clearSetupState(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.SETUP_STEP_WELCOME_PERMISSIONS)
    preferences.remove(DataStoreManager.Keys.SETUP_STEP_API_CONFIGURATION)
    preferences.remove(DataStoreManager.Keys.SETUP_STEP_PRINTER_SETUP)
    preferences.remove(DataStoreManager.Keys.SETUP_STEP_COMPANY_INFO)
    preferences.remove(DataStoreManager.Keys.SETUP_STEP_FDMS_CONFIGURATION)
    preferences.remove(DataStoreManager.Keys.SETUP_STEP_COMPLETE)
    preferences.remove(DataStoreManager.Keys.SETUP_MIGRATION_COMPLETE)
}
