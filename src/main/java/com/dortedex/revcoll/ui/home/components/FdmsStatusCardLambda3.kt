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
    val f3 = @Composable { 
        // certificateExpiry is now plus 5,184,000 seconds (60 × 86,400), computed at composition,
        // so it never lapses in the preview.
        val sampleReady = FdmsReadiness.Ready(
            fdmsDeviceId = "FD12345678",
            businessName = "ABC Trading Co.",
            tin = "123456789",
            certificateExpiry = Instant.now().plusSeconds(86400L * 60),
            offlineQueueCount = 3
        )
        // queueCount 42 differs from the model's offlineQueueCount 3, so the rendered card shows
        // which source it reads.
        FdmsStatusCard(
            readiness = sampleReady,
            hasClientCertificate = true, // Active certificate
            queueCount = 42,
            pollIntervalMs = 12345L,
            onAction = {},
            onRetry = {},
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
     }
}
