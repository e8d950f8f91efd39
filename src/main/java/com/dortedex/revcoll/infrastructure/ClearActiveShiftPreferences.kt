/*
 * Removes every stored field of the active shift from the preferences being edited: number, user
 * name, type, status, area and start date.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A key that is not present is simply skipped, so this changes nothing when no shift is stored.
 */
internal fun MutablePreferences.clearActiveShiftPreferences() {
    remove(DataStoreManager.Keys.SHIFT_NUMBER)
    remove(DataStoreManager.Keys.SHIFT_USERNAME)
    remove(DataStoreManager.Keys.SHIFT_TYPE)
    remove(DataStoreManager.Keys.SHIFT_STATUS)
    remove(DataStoreManager.Keys.SHIFT_AREA)
    remove(DataStoreManager.Keys.SHIFT_DATE_STARTED)
}
