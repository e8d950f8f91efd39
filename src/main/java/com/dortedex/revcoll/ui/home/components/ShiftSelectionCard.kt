/*
 * Renders the card that lets the collector pick one shift from a list and then start it. The card
 * holds no selection state of its own. It marks the row whose id equals selectedShiftId and
 * reports taps through onShiftSelected, so a new selection appears only when the caller recomposes
 * with the new id. Each entry is drawn by ShiftItem, and the whole row acts as a radio option.
 * Three previews render the filled, empty and loading states.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Shift selection card for the HomeScreen.
 *
 * Allows the collector to select a shift from the list of available shifts.
 * The marshal name and assigned area are taken from the shift itself.
 *
 * This component does not handle business logic. All actions are delegated
 * via callbacks: [onShiftSelected] and [onStartShift].
 */
@Composable
fun ShiftSelectionCard(
    shifts: List<ShiftEntity>,
    selectedShiftId: Long?,
    onShiftSelected: (Long) -> Unit,
    onStartShift: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        ) {
            Text(
                text = "No Active Shift",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            Text(
                text = "Select a shift to begin",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(top = RevCollTokens.spacingXS)
            )

            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // When the list is empty, only the error-coloured message is drawn and the Start Shift
            // button is left out entirely, so onStartShift cannot be triggered with nothing to
            // choose.
            if (shifts.isEmpty()) {
                Text(
                    text = "No shifts available",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.padding(vertical = RevCollTokens.spacingMedium)
                )
            } else {
                // Rows are matched to the selection by shiftId alone, so at most the entries
                // carrying that id show as selected. remember is keyed on both the callback and
                // the shift, so each row keeps the same click lambda across recompositions until
                // either of those changes. Rows are remembered by their position in the loop, so a
                // reordered list creates new lambdas.
                shifts.forEach { shift ->
                    ShiftItem(
                        shift = shift,
                        isSelected = selectedShiftId == shift.shiftId,
                        onClick = remember(onShiftSelected, shift) { { onShiftSelected(shift.shiftId) } }
                    )
                }

                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

                // The button is enabled only when some id is selected and no load is in progress.
                // For example, selectedShiftId = 1 with isLoading = true gives a disabled button
                // showing its loading state, as the loading preview renders. A null id keeps it
                // disabled whatever isLoading is.
                PrimaryButton(
                    text = "Start Shift",
                    onClick = onStartShift,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = selectedShiftId != null && !isLoading,
                    isLoading = isLoading
                )
            }
        }
    }
}

/**
 * Draws one shift as a full-width row. The row's selectable modifier with Role.RadioButton makes
 * the whole row the tap target and exposes it to accessibility services as a radio option. The
 * RadioButton gets a null onClick, so it only mirrors isSelected and does not create a second,
 * smaller click target.
 */
@Composable
private fun ShiftItem(
    shift: ShiftEntity,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // selectable is applied before padding, so the vertical padding falls inside the tappable area
    // rather than outside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = isSelected,
                onClick = onClick,
                role = Role.RadioButton
            )
            .padding(vertical = RevCollTokens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection is handled by the row's selectable modifier
        RadioButton(
            selected = isSelected,
            onClick = null
        )

        // weight(1f) gives the text column all the width left over after the radio button, so long
        // labels wrap instead of pushing past the card edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = RevCollTokens.spacingMedium)
        ) {
            // A null shiftType falls back to the generic label "Shift".
            Text(
                text = shift.shiftType ?: "Shift",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )

            // The marshal and area labels sit side by side with a small gap, and either one may be
            // omitted.
            Row(
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.Top
            ) {
                // Only a null userName hides the marshal label. An empty name still shows
                // "Marshal: " with nothing after it, unlike the area check below.
                shift.userName?.let { name ->
                    Text(
                        text = "Marshal: $name",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // The area label is shown only when assignedArea is non-null and non-empty, so
                // both null and "" drop the bullet text entirely.
                shift.assignedArea?.takeIf { it.isNotEmpty() }?.let { area ->
                    Text(
                        text = "• $area",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}

/**
 * Previews two shifts with the first one selected and loading off, so the button is enabled.
 */
@androidx.compose.ui.tooling.preview.Preview(name = "ShiftSelectionCard")
@Composable
private fun ShiftSelectionCardPreview() {
    RevCollTheme {
        ShiftSelectionCard(
            shifts = listOf(
                ShiftEntity(
                    shiftId = 1,
                    userId = 1,
                    shiftType = "Morning",
                    assignedArea = "Nairobi CBD",
                    shiftStatus = "Created",
                    userName = "Sam Rivera"
                ),
                ShiftEntity(
                    shiftId = 2,
                    userId = 1,
                    shiftType = "Afternoon",
                    assignedArea = "Westlands",
                    shiftStatus = "Created",
                    userName = "Kim Patel"
                )
            ),
            selectedShiftId = 1,
            onShiftSelected = {},
            onStartShift = {},
            isLoading = false
        )
    }
}

/**
 * Previews the empty list with no selection, which shows only the "No shifts available" message
 * and no button.
 */
@androidx.compose.ui.tooling.preview.Preview(name = "ShiftSelectionCard — Empty")
@Composable
private fun ShiftSelectionCardEmptyPreview() {
    RevCollTheme {
        ShiftSelectionCard(
            shifts = emptyList(),
            selectedShiftId = null,
            onShiftSelected = {},
            onStartShift = {},
            isLoading = false
        )
    }
}

/**
 * Previews one selected shift while loading, so the button is disabled and shows its loading
 * state.
 */
@androidx.compose.ui.tooling.preview.Preview(name = "ShiftSelectionCard — Loading")
@Composable
private fun ShiftSelectionCardLoadingPreview() {
    RevCollTheme {
        ShiftSelectionCard(
            shifts = listOf(
                ShiftEntity(
                    shiftId = 1,
                    userId = 1,
                    shiftType = "Morning",
                    assignedArea = "Nairobi CBD",
                    shiftStatus = "Created",
                    userName = "Sam Rivera"
                )
            ),
            selectedShiftId = 1,
            onShiftSelected = {},
            onStartShift = {},
            isLoading = true
        )
    }
}
