/*
 * Emits the manual receipting setting from each upstream preferences snapshot, one value per
 * snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class ManualReceiptingFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) :
    kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        // An unset key counts as false, so the flow is never null.
        upstream.collect { prefs -> collector.emit(prefs[DataStoreManager.Keys.MANUAL_RECEIPTING] ?: false) }
    }
}
