/*
 * Emits, per preferences snapshot, whether a printer is configured: true only when both the stored
 * name and MAC address are non-empty, missing keys counting as empty.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrinterSettingsCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val name = value[DataStoreManager.Keys.PRINTER_NAME] ?: ""
        val address = value[DataStoreManager.Keys.PRINTER_MAC_ADDRESS] ?: ""
        collector.emit(name.isNotEmpty() && address.isNotEmpty())
    }
}
