package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ShiftCardPreviewLoading : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // Action loading with no shift at all. isDashboardLoading is omitted here, so its
            // default value applies.
            ShiftCard(
                companyName = "ABC Trading Company",
                todaysShift = null,
                recentShifts = emptyList(),
                timeOnDuty = "",
                isBlocked = false,
                isActionLoading = true,
                onRetry = {},
                onLogout = {},
                onStartRest = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
