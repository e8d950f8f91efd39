package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object FdmsStatusCardLambda7 {
    // ConnectionFailed
    val f7 = @Composable { 
        // errorMessage is user-facing text paired with the NETWORK_ERROR category. No Instant is
        // used, so this preview renders the same at any time.
        val sampleFailed = FdmsReadiness.ConnectionFailed(
            deviceId = "FD12345678",
            errorMessage = "Check your internet connection and try again",
            errorCategory = FdmsReadiness.ErrorCategory.NETWORK_ERROR
        )
        FdmsStatusCard(
            readiness = sampleFailed,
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
