/*
 * Holds a composable lambda that renders FdmsStatusCard with the NotConfigured readiness object,
 * zero counters, a closed fiscal day and no-op handlers.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * f8 passes the NotConfigured object directly and reads no Instant, so its output does not depend
 * on when it composes.
 */
internal object FdmsStatusCardLambda8 {
    // Not configured
    val f8 = @Composable { 
        // NotConfigured carries no device id.
        FdmsStatusCard(
            readiness = FdmsReadiness.NotConfigured,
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
