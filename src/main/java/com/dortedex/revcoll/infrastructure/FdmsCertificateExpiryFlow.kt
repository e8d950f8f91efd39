/*
 * Turns a Preferences flow into a nullable certificate-expiry flow by collecting it through a new
 * FdmsCertificateExpiryCollector on each collect call.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FdmsCertificateExpiryFlow(val flow: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(FdmsCertificateExpiryCollector(collector))
    }
}
