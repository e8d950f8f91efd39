/*
 * Maps each Preferences snapshot to the stored default HS zero-rated string for the downstream
 * collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsDefaultHsZeroRatedCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[DataStoreManager.Keys.FDMS_DEFAULT_HS_ZERO_RATED]
        // Missing and empty values both arrive as null, and every snapshot emits once, even if
        // unchanged.
        downstream.emit(if (v.isNullOrEmpty()) null else v)
    }
}
