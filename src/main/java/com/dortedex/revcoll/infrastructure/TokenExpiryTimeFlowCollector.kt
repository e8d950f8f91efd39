/*
 * Passes each snapshot's TOKEN_EXPIRY_KEY value downstream unchanged, so a missing entry arrives
 * as null and callers must handle that case themselves.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TokenExpiryTimeFlowCollector(private val collector: FlowCollector<Long?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.TOKEN_EXPIRY_KEY])
    }
}
