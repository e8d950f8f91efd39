/*
 * Emits each snapshot's USER_LAST_NAME value or an empty string, without filtering repeats, so
 * edits to other preferences re-emit the same name.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserLastNameFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.Keys.USER_LAST_NAME] ?: "")
    }
}
