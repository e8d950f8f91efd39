/*
 * Maps each Preferences snapshot to the stored default HS exempt string and forwards it to the
 * downstream collector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FdmsDefaultHsExemptCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[DataStoreManager.Keys.FDMS_DEFAULT_HS_EXEMPT]
        // Missing and empty values both arrive downstream as null.
        downstream.emit(if (v.isNullOrEmpty()) null else v)
    }
}
