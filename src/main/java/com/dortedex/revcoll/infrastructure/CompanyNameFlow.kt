/*
 * Presents a Preferences flow as a String flow of company names, and hands the mapping of each
 * emission to CompanyNameCollector during collect.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyNameFlow(private val flow: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(CompanyNameCollector(collector))
    }
}
