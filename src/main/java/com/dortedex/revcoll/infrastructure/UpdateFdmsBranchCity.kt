/*
 * Writes the branch city string unchanged under its DataStore key in the caller's
 * MutablePreferences.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates FDMS branch city.
 */
internal suspend fun updateFdmsBranchCity(
    preferences: MutablePreferences,
    city: String
) {
    preferences[DataStoreManager.Keys.FDMS_BRANCH_CITY] = city
}
