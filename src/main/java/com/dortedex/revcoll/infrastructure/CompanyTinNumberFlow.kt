/*
 * Adapts a Preferences flow to a String flow by collecting upstream with
 * CompanyTinNumberCollector, which yields exactly one value per upstream snapshot.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyTinNumberFlow(private val flow: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(CompanyTinNumberCollector(collector))
    }
}
