/*
 * Each collect subscribes to the upstream Preferences flow through an
 * ActiveShiftUsernameCollector. The caller then gets a username or null for every snapshot,
 * including repeats of an unchanged value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveShiftUsernameFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ActiveShiftUsernameCollector(collector))
    }
}
