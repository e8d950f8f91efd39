/*
 * Builds a ShiftCard preview with no active shift, no available shifts, an empty duration and
 * isRefreshing false, leaving isLoading and errorMessage at their defaults.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ShiftCardPreviewEmpty : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // Every callback is a no-op, so tapping the preview changes nothing.
            ShiftCard(
                                activeShift = null,
                availableShifts = emptyList(),
                duration = "",
                isRefreshing = false,
                onRetry = {},
                onRefresh = {},
                onClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
