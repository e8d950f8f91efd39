package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.Instant

internal object FdmsStatusCardLambda6 {
    // CertificateOnly — no client cert yet
    val f6 = @Composable { 
        // verificationTokenExpiry is now plus 60 days (5,184,000 seconds), taken at composition.
        val sampleNoClientCert = FdmsReadiness.CertificateOnly(
            fdmsDeviceId = "FD12345678",
            verificationTokenExpiry = Instant.now().plusSeconds(86400L * 60),
        )
        // CertificateOnly pairs with hasClientCertificate false, because no client certificate
        // exists yet.
        FdmsStatusCard(
            readiness = sampleNoClientCert,
            hasClientCertificate = false,
            queueCount = 0,
            onAction = {},
            onRetry = {},
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
     }
}
