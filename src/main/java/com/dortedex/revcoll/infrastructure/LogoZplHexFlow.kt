/*
 * Emits the stored ZPL hex logo string from each upstream preferences snapshot, one value per
 * snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class LogoZplHexFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) :
    kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        // An unset key emits an empty string instead of null, unlike the nullable ESC/POS logo
        // flow.
        upstream.collect { prefs -> collector.emit(prefs[DataStoreManager.Keys.LOGO_ZPL_HEX] ?: "") }
    }
}
