/*
 * Removes the default HS codes stored for vatable, zero-rated and exempt items from the
 * preferences being edited.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearFdmsDefaultHsCodesPreferences() {
    remove(DataStoreManager.Keys.FDMS_DEFAULT_HS_VATABLE)
    remove(DataStoreManager.Keys.FDMS_DEFAULT_HS_ZERO_RATED)
    remove(DataStoreManager.Keys.FDMS_DEFAULT_HS_EXEMPT)
}
