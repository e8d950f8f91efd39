package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ShiftCardPreviewDashboardLoading : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // Only isLoading is true while isRefreshing stays false, so initial
            // loading is previewed apart from a running shift action.
            ShiftCard(
                                activeShift = null,
                availableShifts = emptyList(),
                duration = "",
                isRefreshing = false,
                isLoading = true,
                onRetry = {},
                onRefresh = {},
                onClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
