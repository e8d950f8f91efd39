/*
 * Turns a Preferences flow into a String flow: every collect call subscribes upstream with a new
 * CompanyEmailCollector that wraps the caller's collector.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyEmailFlow(private val flow: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(CompanyEmailCollector(collector))
    }
}
