/*
 * Exposes a Preferences flow as a non-null String flow by collecting upstream through
 * CompanyAddressCollector, which substitutes "" for a missing address.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyAddressFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(CompanyAddressCollector(collector))
    }
}
