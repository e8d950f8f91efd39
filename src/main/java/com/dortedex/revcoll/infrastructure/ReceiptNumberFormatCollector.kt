/*
 * Reads RECEIPT_NUMBER_FORMAT from each Preferences snapshot and forwards it downstream.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReceiptNumberFormatCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset format is emitted as an empty string, which looks the same as a stored empty
        // one.
        val x = value[DataStoreManager.Keys.RECEIPT_NUMBER_FORMAT] ?: ""
        downstream.emit(x)
    }
}
