/*
 * Forwards REPRINT_LABEL from each Preferences snapshot after trimming, so a missing, empty or
 * whitespace-only label reaches downstream as null.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReprintLabelCollector<T>(private val collector: FlowCollector<String?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[DataStoreManager.Keys.REPRINT_LABEL]?.trim()?.takeIf { it.isNotEmpty() })
    }
}
