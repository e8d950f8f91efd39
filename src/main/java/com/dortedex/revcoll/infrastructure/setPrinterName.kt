/*
 * Stores the printer name string in preferences, overwriting any earlier one.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setPrinterName(value: String) {
    this[DataStoreManager.Keys.PRINTER_NAME] = value
}
