package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ShiftCardPreviewLoading : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // A shift action running with no shift at all. isLoading is omitted here, so its
            // default value applies.
            ShiftCard(
                                activeShift = null,
                availableShifts = emptyList(),
                duration = "",
                isRefreshing = true,
                onRetry = {},
                onRefresh = {},
                onClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
