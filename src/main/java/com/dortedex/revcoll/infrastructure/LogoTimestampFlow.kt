/*
 * Emits the stored logo timestamp from each upstream preferences snapshot, one value per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class LogoTimestampFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) :
    kotlinx.coroutines.flow.Flow<Long?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Long?>) {
        // An unset key emits null, so collectors must handle the absence themselves.
        upstream.collect { prefs -> collector.emit(prefs[DataStoreManager.Keys.LOGO_TIMESTAMP]) }
    }
}
