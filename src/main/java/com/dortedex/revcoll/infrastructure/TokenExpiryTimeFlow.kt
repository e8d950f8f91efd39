/*
 * Maps a preferences stream to token expiry values, keeping the element type nullable so an unset
 * expiry passes through rather than being defaulted.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TokenExpiryTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(TokenExpiryTimeFlowCollector(collector))
    }
}
