/*
 * Stores the printer manufacturer string in preferences, replacing any previous value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setPrinterManufacturer(value: String) {
    this[DataStoreManager.Keys.PRINTER_MANUFACTURER] = value
}
