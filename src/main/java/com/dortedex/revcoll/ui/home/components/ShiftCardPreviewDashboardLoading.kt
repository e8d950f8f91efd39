package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ShiftCardPreviewDashboardLoading : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // Only isDashboardLoading is true while isActionLoading stays false, so dashboard
            // loading is previewed apart from action loading.
            ShiftCard(
                companyName = "ABC Trading Company",
                todaysShift = null,
                recentShifts = emptyList(),
                timeOnDuty = "",
                isBlocked = false,
                isActionLoading = false,
                isDashboardLoading = true,
                onRetry = {},
                onLogout = {},
                onStartRest = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
