/*
 * Saves the printer language by its enum constant name, so a stored value matches only a constant
 * with that exact name.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage

internal fun MutablePreferences.setPrinterLanguage(language: PrinterLanguage) {
    this[DataStoreManager.Keys.PRINTER_LANGUAGE] = language.name
}
