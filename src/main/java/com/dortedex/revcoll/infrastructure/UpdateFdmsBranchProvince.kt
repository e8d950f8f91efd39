/*
 * Writes the branch province unchanged into the caller's MutablePreferences, replacing whatever
 * that key held before.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates FDMS branch province.
 */
internal suspend fun updateFdmsBranchProvince(
    preferences: MutablePreferences,
    province: String
) {
    preferences[DataStoreManager.Keys.FDMS_BRANCH_PROVINCE] = province
}
