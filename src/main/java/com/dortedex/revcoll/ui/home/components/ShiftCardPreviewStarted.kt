package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ShiftCardPreviewStarted : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // Today's shift is STARTED. timeOnDuty is a String, already formatted by the caller,
            // for example "2h 34m". The card does not compute the duration.
            ShiftCard(
                companyName = "ABC Trading Company",
                todaysShift = ShiftEntity(id = 1, agentId = 100, agentName = "John Doe", status = "STARTED", zone = "Morning Shift", region = "Zone A"),
                recentShifts = emptyList(),
                timeOnDuty = "2h 34m",
                isBlocked = false,
                isActionLoading = false,
                onRetry = {},
                onLogout = {},
                onStartRest = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
