/*
 * Reads the serial number from each Preferences snapshot and emits it once per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerFdmsSerialNumberCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key and "" both emit null, while "A1" passes through as "A1".
        val serialNumber = value[DataStoreManager.Keys.FDMS_SERIAL_NUMBER]
        // An empty stored serial number is treated as missing
        downstream.emit(serialNumber.takeIf { it != null && it.isNotEmpty() })
    }
}
