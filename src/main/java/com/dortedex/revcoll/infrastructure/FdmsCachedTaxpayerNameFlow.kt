/*
 * Turns a Preferences flow into a nullable taxpayer-name flow by collecting it through a new
 * FdmsCachedTaxpayerNameCollector on each collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedTaxpayerNameFlow(val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(FdmsCachedTaxpayerNameCollector(collector))
    }
}
