/*
 * Renders a home-screen card that summarizes the user's shift state. ShiftCard picks one of five
 * content composables from the loading, error, active-shift, available-shift, syncing and empty
 * inputs, using one ordered when. Each content composable only lays out the fields of the entity
 * or message it is given and keeps no state. A tap anywhere on the card goes to onClick. The error
 * and empty variants also show their own buttons, which call onRetry and onRefresh. The previews
 * at the end render each branch with sample data.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Stateless entry point: the caller owns every flag and list, and each recomposition works out the
 * branch again from the current arguments. The duration argument is preferred for the badge, and
 * shiftLabel is used only when duration is null. onRetry defaults to a no-op, so the Retry button
 * does nothing unless the caller supplies a handler.
 */
@Composable
fun ShiftCard(
    duration: String?,
    activeShift: ShiftEntity?,
    availableShifts: List<ShiftEntity>,
    shiftLabel: String = "",
    isRefreshing: Boolean = false,
    isLoading: Boolean = false,
    isSyncing: Boolean = false,
    errorMessage: String? = null,
    onRefresh: () -> Unit,
    onRetry: () -> Unit = {},
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Nothing to show: no active shift, no available shifts, no error and not loading
    val noShiftsAvailable = activeShift == null && availableShifts.isEmpty() && errorMessage == null && !isLoading

    // animateContentSize lets the card's height change smoothly when the branch switches, for
    // example from the short loading skeleton to the taller active-shift layout.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // Branch order decides precedence. isLoading wins even when an active shift is present. An
        // error shows only when there is neither an active nor an available shift. For example,
        // activeShift set and errorMessage "X" still shows ActiveShiftContent.
        when {
            isLoading -> LoadingShiftContent()

            activeShift == null && availableShifts.isEmpty() && errorMessage != null ->
                ErrorShiftContent(message = errorMessage, onRetry = onRetry)

            // An active shift beats any available shifts. If duration is null and shiftLabel is
            // "Morning", the badge reads "Morning". If both are null or empty, the badge is
            // hidden.
            activeShift != null -> ActiveShiftContent(
                entity = activeShift,
                duration = duration ?: shiftLabel
            )

            // Only the first available shift is shown, so the caller's list order decides which
            // one the user sees.
            availableShifts.isNotEmpty() -> AvailableShiftContent(entity = availableShifts.first())

            // When this branch is reached, loading, error, active and available are already ruled
            // out, so noShiftsAvailable is true here and isSyncing alone decides. It reuses the
            // loading skeleton while a sync is running.
            noShiftsAvailable && isSyncing -> LoadingShiftContent()

            else -> {
                // Reached only when there is nothing to show and no sync is running. The Refresh
                // button is placed in the card's column below the empty-state text.
                NoShiftContent()
                TextButton(onClick = onRefresh) {
                    Text(text = "Refresh")
                }
            }
        }
    }
}

/**
 * Left column takes all remaining width through weight, so the arrow icon stays pinned at the
 * trailing edge whatever the length of the text.
 */
@Composable
internal fun ActiveShiftContent(
    entity: ShiftEntity,
    duration: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Success indicator
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(
                            MaterialTheme.extendedColorScheme.success,
                            CircleShape
                        )
                )

                Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

                Text(
                    text = stringResource(R.string.shift_active),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.extendedColorScheme.success
                )
            }

            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // Shows the numeric shiftId after the localized label, separated by a single space.
            Text(
                text = "${stringResource(R.string.shift_number_label)} ${entity.shiftId}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            // Joins type and name as "Morning - Sample User". With shiftType null the result is "-
            // Sample User" after trim. With both null the text is empty, but the Text is still
            // composed and takes its line.
            Text(
                text = "${entity.shiftType ?: ""} ${entity.userName?.let { "- $it" } ?: ""}".trim(),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // A null or empty assignedArea adds no line, so the layout shrinks instead of leaving
            // a blank row.
            entity.assignedArea?.let { area ->
                if (area.isNotEmpty()) {
                    Text(
                        text = area,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            // The spacer sits inside the same check as the badge, so no gap is left below the text
            // when there is no duration.
            if (duration.isNotEmpty()) {
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                DurationBadge(duration)
            }
        }

        // Arrow indicator
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = stringResource(R.string.shift_details_label),
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Small pill for the elapsed-time text. Background comes before padding in the modifier chain, so
 * the padding lies inside the coloured rounded shape.
 */
@Composable
private fun DurationBadge(duration: String) {
    Box(
        modifier = Modifier
            .background(
                MaterialTheme.colorScheme.primaryContainer,
                RoundedCornerShape(RevCollTokens.cornerSmall)
            )
            .padding(horizontal = RevCollTokens.spacingSmall, vertical = 4.dp)
    ) {
        Text(
            text = duration,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

/**
 * Same two-part layout as the active variant, but with warning colours and text inviting the user
 * to start the shift. Tapping is handled by the card's onClick, not here.
 */
@Composable
internal fun AvailableShiftContent(entity: ShiftEntity) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Warning indicator
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(
                            MaterialTheme.extendedColorScheme.warning,
                            CircleShape
                        )
                )

                Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

                Text(
                    text = stringResource(R.string.no_active_shift_title),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.extendedColorScheme.warning
                )
            }

            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // The shift type fills the format placeholder, and a null type falls back to the
            // literal "Shift".
            Text(
                text = stringResource(
                    R.string.next_available_shift_format,
                    entity.shiftType ?: "Shift"
                ),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            // Unlike the active variant, the name is shown on its own line without a dash. An
            // empty name is not filtered here, though an empty area is.
            entity.userName?.let { name ->
                Text(
                    text = name,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            entity.assignedArea?.let { area ->
                if (area.isNotEmpty()) {
                    Text(
                        text = area,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // Only a visual hint. No click handler is attached, so the card's onClick receives the
            // tap.
            Text(
                text = stringResource(R.string.tap_to_start_shift),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary
            )
        }

        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = stringResource(R.string.shift_details_label),
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Empty-state text in error colours, with no button of its own. ShiftCard appends the Refresh
 * button after this column.
 */
@Composable
internal fun NoShiftContent() {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .background(
                        MaterialTheme.colorScheme.error,
                        CircleShape
                    )
            )

            Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

            Text(
                text = stringResource(R.string.no_shifts_available),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.error
            )
        }

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        Text(
            text = stringResource(R.string.no_shifts_help_message),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Shared by two ShiftCard branches: explicit loading, and the empty-but-syncing case. Shows a
 * small spinner row, then two grey bars as a skeleton of the text lines to come.
 */
@Composable
internal fun LoadingShiftContent() {

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RevCollLoadingIndicator(
                modifier = Modifier.size(ProgressSize.small),
                color = MaterialTheme.colorScheme.primary
            )

            Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

            Text(
                text = stringResource(R.string.loading_shift_data),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // Skeleton placeholder
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .background(
                    MaterialTheme.colorScheme.outlineVariant,
                    RoundedCornerShape(RevCollTokens.cornerSmall)
                )
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))

        // The second bar spans 60% of the width and is shorter, so it reads as a shorter second
        // text line.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(12.dp)
                .background(
                    MaterialTheme.colorScheme.outlineVariant,
                    RoundedCornerShape(RevCollTokens.cornerSmall)
                )
        )
    }
}

/**
 * Centres a fixed error title, the caller's message and a Retry button that calls onRetry.
 * ShiftCard shows it only when no shift of either kind is available.
 */
@Composable
internal fun ErrorShiftContent(
    message: String,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and read the title text next to it.
            Icon(
                imageVector = Icons.Default.Error,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.error
            )

            Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

            Text(
                text = stringResource(R.string.error_loading_shift),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.error
            )
        }

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        TextButton(onClick = onRetry) {
            Text(text = "Retry")
        }
    }
}

/**
 * Active branch: a non-null activeShift with duration "2h 15m" shows the green status, the shift
 * details and the duration badge.
 */
@Preview
@Composable
private fun ShiftCardActivePreview() {
    RevCollTheme {
        ShiftCard(
            duration = "2h 15m",
            activeShift = ShiftEntity(
                shiftId = 1L,
                userId = 1L,
                shiftStatus = "Started",
                shiftType = "Morning",
                userName = "Sample User",
                assignedArea = "Zone A"
            ),
            availableShifts = emptyList(),
            onRefresh = {},
            onClick = {}
        )
    }
}

/**
 * Available branch: activeShift is null and one Created shift is listed, so the warning variant
 * shows "Evening" in the format string.
 */
@Preview
@Composable
private fun ShiftCardAvailablePreview() {
    RevCollTheme {
        ShiftCard(
            duration = null,
            activeShift = null,
            availableShifts = listOf(
                ShiftEntity(
                    shiftId = 2L,
                    userId = 1L,
                    shiftStatus = "Created",
                    shiftType = "Evening",
                    userName = "Sample User",
                    assignedArea = "Zone B"
                )
            ),
            onRefresh = {},
            onClick = {}
        )
    }
}

/**
 * Else branch: no shifts, no error, not loading and not syncing, so the empty text and the Refresh
 * button appear.
 */
@Preview
@Composable
private fun ShiftCardNoShiftsPreview() {
    RevCollTheme {
        ShiftCard(
            duration = null,
            activeShift = null,
            availableShifts = emptyList(),
            onRefresh = {},
            onClick = {}
        )
    }
}

/**
 * Same empty inputs as the previous preview but with isSyncing true, which selects the loading
 * skeleton instead of the empty state.
 */
@Preview
@Composable
private fun ShiftCardNoShiftsSyncingPreview() {
    RevCollTheme {
        ShiftCard(
            duration = null,
            activeShift = null,
            availableShifts = emptyList(),
            isSyncing = true,
            onRefresh = {},
            onClick = {}
        )
    }
}

/**
 * isLoading true takes the first branch, ahead of every other input.
 */
@Preview
@Composable
private fun ShiftCardLoadingDataPreview() {
    RevCollTheme {
        ShiftCard(
            duration = null,
            activeShift = null,
            availableShifts = emptyList(),
            isLoading = true,
            onRefresh = {},
            onClick = {}
        )
    }
}

/**
 * With no shifts and a non-null errorMessage, the error branch shows this message with a Retry
 * button.
 */
@Preview
@Composable
private fun ShiftCardErrorPreview() {
    RevCollTheme {
        ShiftCard(
            duration = null,
            activeShift = null,
            availableShifts = emptyList(),
            errorMessage = "Unable to load shift data",
            onRefresh = {},
            onRetry = {},
            onClick = {}
        )
    }
}
