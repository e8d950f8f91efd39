package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ReprintLabelCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
        val stored: String? = value.get(DataStoreManager.Keys.REPRINT_LABEL)
        // Trimming comes before the blank check, so "  " becomes "" and then "Copy", while " Copy
        // 2 " emits "Copy 2".
        var trimmed: String? = if (stored != null) stored.trim() else null
        if (trimmed == null) {
            trimmed = "Copy"
        }
        // A missing or blank label falls back to "Copy"
        var label: String? = if (trimmed.length > 0) trimmed else null
        if (label == null) {
            label = "Copy"
        }
        // The emitted label is never empty.
        downstream.emit(label)
    }
}
