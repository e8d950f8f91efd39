/*
 * Holds a composable lambda that renders FdmsStatusCard in the CertificateOnly state, where
 * readiness carries only a device id and a certificate expiry. All counters are zero, the fiscal
 * day is closed and the callbacks do nothing.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.Instant

/**
 * f6 has no inputs, and every card argument except the expiry is a literal.
 */
internal object FdmsStatusCardLambda6 {
    // CertificateOnly — no client cert yet
    val f6 = @Composable { 
        // certificateExpiry is now plus 60 days (5,184,000 seconds), taken at composition.
        val sampleNoClientCert = FdmsReadiness.CertificateOnly(
            deviceId = "FD12345678",
            certificateExpiry = Instant.now().plusSeconds(86400L * 60),
        )
        // isLoading and isTestEnvironment are both false. The padding comes from
        // RevCollTokens.spacingMedium, as in the other samples shown.
        FdmsStatusCard(
            readiness = sampleNoClientCert,
            isFiscalDayOpen = false,
            fiscalDayNumber = 0,
            lastReceiptGlobalNo = 0L,
            pendingCount = 0,
            failedCount = 0,
            isLoading = false,
            isTestEnvironment = false,
            onClick = {},
            onRetry = {},
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
     }
}
