/*
 * Reports the USE_BANK_CODES flag from each preferences snapshot downstream, treating a missing
 * key as false rather than emitting null to the receiver.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UseBankCodesFlowCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.USE_BANK_CODES] ?: false)
    }
}
