package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrinterLanguageCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing language is passed on as null, not as an empty string.
        val x = value[DataStoreManager.Keys.PRINTER_LANGUAGE]
        // Downstream must accept null here, unlike the sibling collectors that substitute empty
        // strings.
        downstream.emit(x)
    }
}
