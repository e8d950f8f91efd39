/*
 * Presents SETUP_MIGRATION_COMPLETE as a Boolean flow; each collection subscribes to the upstream
 * Preferences flow through SetupMigrationCompleteCollector, so unset reads as false.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class SetupMigrationCompleteFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SetupMigrationCompleteCollector(collector))
    }
}
