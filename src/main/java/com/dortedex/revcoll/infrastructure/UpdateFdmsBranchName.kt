/*
 * Writes the branch name unchanged into the caller's MutablePreferences, replacing whatever that
 * key held before.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates FDMS branch name.
 */
internal suspend fun updateFdmsBranchName(
    preferences: MutablePreferences,
    branchName: String
) {
    preferences[DataStoreManager.Keys.FDMS_BRANCH_NAME] = branchName
}
