package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The only data is one recent shift with status CREATED. todaysShift stays null, so the entity
 * comes solely from the recent list.
 */
internal object ShiftCardPreviewWithEntity : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // Dashboard loading and error are passed explicitly as idle, so nothing but the entity
            // list affects what this preview shows.
            ShiftCard(
                companyName = "ABC Trading Company",
                todaysShift = null,
                recentShifts = listOf(
                    ShiftEntity(
                        id = 1,
                        agentId = 100,
                        agentName = "John Doe",
                        status = "CREATED",
                        zone = "Morning Shift",
                        region = "Zone A"
                    )
                ),
                timeOnDuty = "",
                isBlocked = false,
                isActionLoading = false,
                isDashboardLoading = false,
                dashboardError = null,
                onRetry = {},
                onLogout = {},
                onStartRest = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
