/*
 * Forwards the MANUAL_RECEIPTING flag from each preferences snapshot downstream, emitting false
 * whenever that key has never been written.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ManualPricingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.MANUAL_RECEIPTING] ?: false)
    }
}
