/*
 * Turns a Preferences flow into a nullable QR URL flow by collecting it through a new
 * FdmsCachedQrUrlCollector on each collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsCachedQrUrlFlow(val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(FdmsCachedQrUrlCollector(collector))
    }
}
