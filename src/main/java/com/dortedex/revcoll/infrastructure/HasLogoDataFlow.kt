/*
 * Emits, per preferences snapshot, whether at least one of the two logo encodings is stored.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to whether any logo data (ZPL or ESC/POS) exists.
 */
class HasLogoDataFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect { preferences ->
            val zplHex: String? = preferences[DataStoreManager.Keys.LOGO_ZPL_HEX]
            val escPosBase64: String? = preferences[DataStoreManager.Keys.LOGO_ESC_POS_BASE64]
            // Either non-empty value suffices: an empty ZPL hex string plus a stored ESC/POS
            // string still gives true, while both missing gives false.
            val hasData: Boolean = !zplHex.isNullOrEmpty() || !escPosBase64.isNullOrEmpty()
            collector.emit(hasData)
        }
    }
}
