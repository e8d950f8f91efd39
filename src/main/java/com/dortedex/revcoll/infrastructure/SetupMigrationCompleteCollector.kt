/*
 * Maps each Preferences snapshot to its SETUP_MIGRATION_COMPLETE flag before emitting it
 * downstream, treating an unset key as false.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SetupMigrationCompleteCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[DataStoreManager.Keys.SETUP_MIGRATION_COMPLETE] ?: false)
    }
}
