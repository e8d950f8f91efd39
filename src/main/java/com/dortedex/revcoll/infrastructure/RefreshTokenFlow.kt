/*
 * Exposes REFRESH_TOKEN as a flow of nullable strings: each collection collects the upstream
 * Preferences flow through RefreshTokenCollector.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshTokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(RefreshTokenCollector(collector))
    }
}
