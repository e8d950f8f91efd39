/*
 * Holds a composable lambda that renders FdmsStatusCard in the CertificateExpired state, with a
 * closed fiscal day, zero counters and no-op click and retry handlers.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.Instant

/**
 * Certificate expired five days ago (hasClientCertificate = false)
 */
internal object FdmsStatusCardLambda2 {
    /**
     * f2 takes no parameters and fixes every card argument inside the lambda, so repeated calls
     * differ only in the absolute expiry time.
     */
    val f2 = @Composable { 
        // expiredAt is now minus 432,000 seconds (86,400 × 5), read on each composition.
        val sampleCertExpired = FdmsReadiness.CertificateExpired(
            deviceId = "FD12345678",
            expiredAt = Instant.now().minusSeconds(86400L * 5)
        )
        // The empty queue matches the expired state.
        FdmsStatusCard(
            readiness = sampleCertExpired,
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
