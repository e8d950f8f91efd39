/*
 * Exposes the stored first name as a flow by collecting upstream preferences through a new
 * UserFirstNameFlowCollector on every collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserFirstNameFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserFirstNameFlowCollector(collector))
    }
}
