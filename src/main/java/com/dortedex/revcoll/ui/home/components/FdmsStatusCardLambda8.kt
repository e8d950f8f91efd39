package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object FdmsStatusCardLambda8 {
    // Biometric verification pending (required)
    val f8 = @Composable { 
        // NotConfigured carries no device id. biometricRequired true is the only argument
        // separating this preview from a plain unconfigured card.
        FdmsStatusCard(
            readiness = FdmsReadiness.NotConfigured,
            hasClientCertificate = false,
            queueCount = 0,
            biometricRequired = true,
            onAction = {},
            onRetry = {},
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
     }
}
