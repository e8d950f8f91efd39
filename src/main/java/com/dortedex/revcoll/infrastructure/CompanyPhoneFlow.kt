/*
 * Wraps a Preferences flow as a String flow: collecting it collects upstream through
 * CompanyPhoneCollector, so each snapshot yields one phone value.
 */
package com.dortedex.revcoll.infrastructure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CompanyPhoneFlow(private val flow: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(CompanyPhoneCollector(collector))
    }


}
