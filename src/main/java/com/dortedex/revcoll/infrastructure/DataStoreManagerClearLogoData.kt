/*
 * Drops both stored logo encodings and their timestamp, then writes the enabled flag as false so
 * the logo reads as off rather than unset.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears logo data and disables the logo
 */
private fun clearLogoData(preferences: MutablePreferences) {
    preferences.remove(DataStoreManager.Keys.LOGO_ZPL_HEX)
    preferences.remove(DataStoreManager.Keys.LOGO_ESC_POS_BASE64)
    preferences.remove(DataStoreManager.Keys.LOGO_TIMESTAMP)
    preferences[DataStoreManager.Keys.LOGO_ENABLED] = false
}
