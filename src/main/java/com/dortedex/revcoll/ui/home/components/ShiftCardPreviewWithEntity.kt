/*
 * Previews ShiftCard with one available shift and no active shift, setting every state input
 * explicitly: isRefreshing and isLoading are false and errorMessage is null, so no loading or
 * error input is set.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The only data is one recent shift with status CREATED. activeShift stays null, so the entity
 * comes solely from the recent list.
 */
internal object ShiftCardPreviewWithEntity : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // This preview passes isLoading and errorMessage explicitly, unlike the empty preview.
            // Its output therefore does not depend on ShiftCard's default values for those two
            // parameters, even if those defaults change.
            ShiftCard(
                                activeShift = null,
                availableShifts = listOf(
                    ShiftEntity(
                        shiftId = 1,
                        userId = 100,
                        userName = "John Doe",
                        shiftStatus = "CREATED",
                        shiftType = "Morning Shift",
                        assignedArea = "Zone A"
                    )
                ),
                duration = "",
                isRefreshing = false,
                isLoading = false,
                errorMessage = null,
                onRetry = {},
                onRefresh = {},
                onClick = {},
                modifier = Modifier.padding(RevCollTokens.spacingMedium)
            )
    }
}
