/*
 * Stores the printer MAC address string in preferences exactly as passed, without format checks.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setPrinterMacAddress(value: String) {
    this[DataStoreManager.Keys.PRINTER_MAC_ADDRESS] = value
}
