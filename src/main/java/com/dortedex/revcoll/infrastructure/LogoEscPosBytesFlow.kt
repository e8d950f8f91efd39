/*
 * Emits the stored Base64 ESC/POS logo string from each upstream preferences snapshot, one value
 * per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences

class LogoEscPosBytesFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>) :
    kotlinx.coroutines.flow.Flow<String?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String?>) {
        // There is no default here: collectors get null while the key is absent, unlike the
        // non-null string flows.
        upstream.collect { prefs -> collector.emit(prefs[DataStoreManager.Keys.LOGO_ESC_POS_BASE64]) }
    }
}
