/*
 * Stores the second branch address line unchanged in the caller's MutablePreferences; empty
 * strings are kept as is.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates FDMS branch address line 2.
 */
internal suspend fun updateFdmsBranchAddressLine2(
    preferences: MutablePreferences,
    addressLine2: String
) {
    preferences[DataStoreManager.Keys.FDMS_BRANCH_ADDRESS_LINE2] = addressLine2
}
