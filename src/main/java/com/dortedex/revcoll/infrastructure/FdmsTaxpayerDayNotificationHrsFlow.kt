/*
 * Emits the stored FDMS taxpayer day notification hours once per upstream preferences snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsTaxpayerDayNotificationHrsFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // No default applies, so an absent key reaches collectors as null.
        upstream.collect { prefs ->
            collector.emit(prefs[DataStoreManager.Keys.FDMS_TAXPAYER_DAY_NOTIFICATION_HRS])
        }
    }
}
