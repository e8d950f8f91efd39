package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ShiftCardPreviewStarted : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // The active shift is STARTED. duration is a String, already formatted by the caller,
            // for example "2h 34m". The card does not compute the duration.
            ShiftCard(
                activeShift = ShiftEntity(shiftId = 1, userId = 100, userName = "John Doe", shiftStatus = "STARTED", shiftType = "Morning Shift", assignedArea = "Zone A"),
                availableShifts = emptyList(),
                duration = "2h 34m",
                isRefreshing = false,
                onRetry = {},
                onRefresh = {},
                onClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
