/*
 * Emits each snapshot's USER_FIRST_NAME value, or an empty string when unset, with no filtering,
 * so equal names are emitted again on each snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserFirstNameFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.USER_FIRST_NAME] ?: "")
    }
}
