/*
 * Stores the first branch address line as given, without trimming or validation, into the caller's
 * MutablePreferences.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates FDMS branch address line 1.
 */
internal suspend fun updateFdmsBranchAddressLine1(
    preferences: MutablePreferences,
    addressLine1: String
) {
    preferences[DataStoreManager.Keys.FDMS_BRANCH_ADDRESS_LINE1] = addressLine1
}
