/*
 * Turns a Preferences flow into a nullable taxpayer-TIN flow by collecting it through a new
 * FdmsCachedTaxpayerTinCollector on each collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedTaxpayerTinFlow(val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(FdmsCachedTaxpayerTinCollector(collector))
    }
}
