/*
 * Holds a composable lambda that renders FdmsStatusCard for a Ready device with taxpayer name and
 * TIN, a certificate expiring in the future and a non-empty pending queue, while the fiscal day
 * stays closed.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.Instant

/**
 * Ready state with an active client certificate
 */
internal object FdmsStatusCardLambda3 {
    /**
     * The sample is built inside the lambda, so its expiry is recomputed on every composition.
     */
    val f3 = @Composable { 
        // certificateExpiry is now plus 5,184,000 seconds (86,400 × 60), sixty days ahead.
        val sampleReady = FdmsReadiness.Ready(
            deviceId = "FD12345678",
            taxpayerName = "ABC Trading Co.",
            tin = "123456789",
            certificateExpiry = Instant.now().plusSeconds(86400L * 60),
        )
        // pendingCount is 42 while failedCount stays 0.
        FdmsStatusCard(
            readiness = sampleReady,
            isFiscalDayOpen = false,
            fiscalDayNumber = 0,
            lastReceiptGlobalNo = 0L,
            pendingCount = 42,
            failedCount = 0,
            isLoading = false,
            isTestEnvironment = false,
            onClick = {},
            onRetry = {},
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
     }
}
