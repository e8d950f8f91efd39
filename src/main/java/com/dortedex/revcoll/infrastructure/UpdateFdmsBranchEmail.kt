/*
 * Writes the branch email unchanged, with no format check, into the caller's MutablePreferences.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates FDMS branch email.
 */
internal suspend fun updateFdmsBranchEmail(
    preferences: MutablePreferences,
    email: String
) {
    preferences[DataStoreManager.Keys.FDMS_BRANCH_EMAIL] = email
}
