/*
 * Writes the branch phone unchanged, with no format check, into the caller's MutablePreferences.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates FDMS branch phone.
 */
internal suspend fun updateFdmsBranchPhone(
    preferences: MutablePreferences,
    phone: String
) {
    preferences[DataStoreManager.Keys.FDMS_BRANCH_PHONE] = phone
}
