/*
 * Emits the stored FDMS taxpayer day max hours once per upstream preferences snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsTaxpayerDayMaxHrsFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Each collect starts a fresh upstream collection; an absent key is emitted as null.
        upstream.collect { prefs ->
            collector.emit(prefs[DataStoreManager.Keys.FDMS_TAXPAYER_DAY_MAX_HRS])
        }
    }
}
