package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the FDMS shift binding preference.
 */
internal fun MutablePreferences.setFdmsShiftBindingEnabled(enabled: Boolean) {
    // Overwrites any previous value under this key; the flag is not validated here.
    this[DataStoreManager.Keys.FDMS_SHIFT_BINDING_ENABLED] = enabled
}
