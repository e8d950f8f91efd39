package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.buttons.TonalButton
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

import java.text.NumberFormat
import java.util.Locale

/**
 * Bottom sheet displaying shift details.
 * Shows shift information for both active and available shifts.
 * Uses ModalBottomSheet for bottom sheet behavior.
 *
 * @param shift The shift entity containing shift and cashier information
 * @param isActiveShift Whether this is the active shift
 * @param transactionCount Number of transactions in the shift
 * @param totalSales Total sales amount in the shift
 * @param shiftDuration Shift duration string (e.g., "2h 30m")
 * @param isStartingShift Loading state for Start Shift button
 * @param isClosingShift Loading state for Close Shift button
 * @param isCancellingShift Loading state for Cancel Shift button
 * @param onDismiss Callback for dismissing the sheet
 * @param onPrintMidShiftReport Callback for printing mid-shift report
 * @param onCloseShift Callback for closing shift
 * @param onCancelShift Callback for cancelling shift
 * @param onStartShift Callback for starting shift
 * @param sheetState Sheet state for controlling visibility
 */
@Composable
fun ShiftDetailsBottomSheet(
    shift: ShiftEntity,
    isActiveShift: Boolean,
    transactionCount: Int = 0,
    totalSales: Double = 0.0,
    shiftDuration: String = "",
    isStartingShift: Boolean = false,
    isClosingShift: Boolean = false,
    isCancellingShift: Boolean = false,
    onDismiss: () -> Unit,
    onPrintMidShiftReport: () -> Unit = {},
    onCloseShift: () -> Unit = {},
    onCancelShift: () -> Unit,
    onStartShift: () -> Unit = {},
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // The currency format is fixed to US, so the device locale never changes it. For example,
    // 1250.0 becomes "$1,250.00".
    val currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        // The content scrolls so the action buttons stay reachable when the sheet is taller than
        // the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Heading
            Text(
                text = if (isActiveShift) {
                    // Active shifts get the details heading and any other shift gets the
                    // next-available heading. The same flag also decides which statistics and
                    // buttons appear.
                    stringResource(R.string.shift_details_label)
                } else {
                    stringResource(R.string.next_available_shift)
                },
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface
            )

            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // Shift Info Section
            DetailRow(
                stringResource(R.string.shift_number_label),
                shift.shiftId.toString()
            )
            // This is a literal fallback shown when the type is null. It is not taken from string
            // resources.
            DetailRow(
                stringResource(R.string.shift_type_label),
                shift.shiftType ?: "N/A"
            )
            // This is a literal fallback shown when the status is null. It is not taken from
            // string resources.
            DetailRow(
                stringResource(R.string.sync_status_label),
                shift.shiftStatus ?: "UNKNOWN"
            )

            // Optional fields
            shift.userName?.let {
                DetailRow(stringResource(R.string.username), it)
            }

            // An empty area is skipped as well as a null one. The username row above checks only
            // for null, so an empty name still shows an empty row.
            shift.assignedArea?.takeIf { it.isNotEmpty() }?.let {
                DetailRow(
                    stringResource(R.string.shift_area_label, "").removeSuffix(": "),
                    it
                )
            }

            // The duration row needs an active shift and a non-empty duration. The default empty
            // duration hides it.
            if (isActiveShift && shiftDuration.isNotEmpty()) {
                DetailRow(
                    stringResource(R.string.shift_duration_label),
                    shiftDuration
                )
            }

            // Shift Statistics Section (only for active shift)
            if (isActiveShift) {
                // Statistics appear only for the active shift, so the divider and spacing around
                // them are added only in that branch.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

                Text(
                    text = stringResource(R.string.shift_statistics),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )

                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                DetailRow(
                    stringResource(R.string.transactions),
                    transactionCount.toString()
                )
                // The total is formatted with the fixed US formatter above.
                DetailRow(
                    stringResource(R.string.total_label),
                    currencyFormatter.format(totalSales)
                )
            }

            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

            // Action Buttons Section
            if (isActiveShift) {
                // Active shift buttons - 3 buttons stacked vertically
                ActiveShiftActions(
                    isClosing = isClosingShift,
                    isCancellingShift = isCancellingShift,
                    onPrintMidShiftReport = onPrintMidShiftReport,
                    onCloseShift = onCloseShift,
                    onCancelShift = onCancelShift
                )
            } else {
                // Available shift buttons - 2 buttons horizontally
                AvailableShiftActions(
                    isStarting = isStartingShift,
                    onStartShift = onStartShift,
                    onCancel = onDismiss
                )
            }

            // This adds bottom padding so the last button does not sit against the sheet's edge.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
        }
    }
}

/**
 * Action buttons for active shift - 3 buttons stacked vertically.
 *
 * @param isClosing Loading state for Close Shift button
 * @param isCancellingShift Loading state for Cancel Shift button
 * @param onPrintMidShiftReport Callback for printing mid-shift report
 * @param onCloseShift Callback for closing shift
 * @param onCancelShift Callback for cancelling shift
 */
@Composable
private fun ActiveShiftActions(
    isClosing: Boolean,
    isCancellingShift: Boolean,
    onPrintMidShiftReport: () -> Unit,
    onCloseShift: () -> Unit,
    onCancelShift: () -> Unit
) {
    // While either a close or a cancel is running, all three buttons are disabled. This stops a
    // second action from being sent before the first one finishes.
    val isAnyLoading = isClosing || isCancellingShift

    // Print Mid-Shift Report (Secondary button style)
    TonalButton(
        text = stringResource(R.string.print_mid_shift_report),
        onClick = onPrintMidShiftReport,
        modifier = Modifier.fillMaxWidth(),
        enabled = !isAnyLoading
    )

    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

    // Close Shift (Primary button style) with loading state indicator
    PrimaryButton(
        text = stringResource(R.string.close_shift),
        onClick = onCloseShift,
        modifier = Modifier.fillMaxWidth(),
        enabled = !isAnyLoading,
        isLoading = isClosing
    )

    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

    // Cancel Shift (Red text button style) with loading state indicator
    TextButton(
        onClick = onCancelShift,
        modifier = Modifier.fillMaxWidth(),
        enabled = !isAnyLoading
    ) {
        // Only the cancel button shows its spinner here. The close button gets its spinner through
        // PrimaryButton's loading flag.
        if (isCancellingShift) {
            RevCollWavyCircularProgress(
                modifier = Modifier.size(ProgressSize.small),
                color = MaterialTheme.colorScheme.error
            )
            // This keeps a fixed gap between the spinner and the label. It is added only while the
            // spinner is shown.
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = stringResource(R.string.cancel_shift_auth_required),
            color = if (isAnyLoading) {
                // An explicit color overrides the button's own disabled colors, so the disabled
                // state has to be dimmed here by hand to half alpha.
                MaterialTheme.colorScheme.error.copy(alpha = 0.5f)
            } else {
                MaterialTheme.colorScheme.error
            }
        )
    }
}

/**
 * Action buttons for available shift - 2 buttons horizontally.
 *
 * @param isStarting Loading state for Start Shift button
 * @param onStartShift Callback for starting shift
 * @param onCancel Callback for canceling/dismissing
 */
@Composable
private fun AvailableShiftActions(
    isStarting: Boolean,
    onStartShift: () -> Unit,
    onCancel: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        verticalAlignment = Alignment.Top
    ) {
        // This button only calls the dismiss callback and leaves the shift untouched. It is
        // disabled while a start is running.
        TonalButton(
            text = stringResource(R.string.cancel),
            onClick = onCancel,
            modifier = Modifier.weight(1f),
            enabled = !isStarting
        )

        // Start Shift with loading state indicator
        PrimaryButton(
            text = stringResource(R.string.start_shift),
            onClick = onStartShift,
            modifier = Modifier.weight(1f),
            enabled = !isStarting,
            isLoading = isStarting
        )
    }
}

/**
 * Detail row component for the bottom sheet.
 * Displays a label and value pair in a horizontal layout.
 *
 * @param label Field label
 * @param value Field value
 * @param modifier Modifier for customization
 */
@Composable
private fun DetailRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // Unweighted children of a Row are measured first, so a long value keeps its full width and
    // the weighted label takes the space left over.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = RevCollTokens.spacingXS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Label with colon
        Text(
            text = "$label:",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Value
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

// ========== Previews ==========

@Preview(name = "Active Shift Details", showBackground = true, heightDp = 750)
@Composable
private fun ShiftDetailsActivePreview() {
    // The active-shift preview is tall enough to fit the statistics section and three stacked
    // buttons.
    RevCollTheme {
        ShiftDetailsBottomSheet(
            shift = ShiftEntity(
                shiftId = 12345,
                userId = 1L,
                shiftType = "DAY_SHIFT",
                shiftStatus = "ACTIVE",
                userName = "johndoe",
                assignedArea = "North District"
            ),
            isActiveShift = true,
            transactionCount = 15,
            totalSales = 1250.00,
            shiftDuration = "2h 45m",
            onPrintMidShiftReport = {},
            onCloseShift = {},
            onCancelShift = {},
            onDismiss = {}
        )
    }
}

/**
 * The preview is shorter because an available shift has no statistics section and its buttons sit
 * in a single row.
 */
@Preview(name = "Available Shift Details", showBackground = true, heightDp = 500)
@Composable
private fun ShiftDetailsAvailablePreview() {
    RevCollTheme {
        ShiftDetailsBottomSheet(
            shift = ShiftEntity(
                shiftId = 12346,
                userId = 1L,
                shiftType = "NIGHT_SHIFT",
                shiftStatus = "AVAILABLE",
                userName = "johndoe",
                assignedArea = "South District"
            ),
            isActiveShift = false,
            onStartShift = {},
            onCancelShift = {},
            onDismiss = {}
        )
    }
}

/**
 * Preview demonstrating loading states for shift action buttons.
 */
@Preview(name = "Active Shift - Loading", showBackground = true, heightDp = 750)
@Composable
private fun ShiftDetailsLoadingPreview() {
    RevCollTheme {
        // Closing is set to true, so this preview shows the close spinner with all three buttons
        // disabled.
        ShiftDetailsBottomSheet(
            shift = ShiftEntity(
                shiftId = 12345,
                userId = 1L,
                shiftType = "DAY_SHIFT",
                shiftStatus = "ACTIVE",
                userName = "johndoe",
                assignedArea = "North District"
            ),
            isActiveShift = true,
            transactionCount = 15,
            totalSales = 1250.00,
            shiftDuration = "2h 45m",
            isClosingShift = true,
            isCancellingShift = false,
            onPrintMidShiftReport = {},
            onCloseShift = {},
            onCancelShift = {},
            onDismiss = {}
        )
    }
}
