/*
 * Maps each Preferences snapshot to the value stored under USE_BANK_CODES and emits it downstream.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class UseBankCodesCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
        // An unset key is read as false, so each snapshot still emits one value.
        val useBankCodes: Boolean = value.get(DataStoreManager.Keys.USE_BANK_CODES) ?: false
        downstream.emit(useBankCodes)
    }
}
