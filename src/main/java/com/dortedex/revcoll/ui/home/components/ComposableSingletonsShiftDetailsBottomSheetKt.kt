/*
 * Provides three fixed preview compositions of ShiftDetailsBottomSheet, each exposed through a
 * getter that returns the one stored instance. The shift data stays the same throughout and only
 * the status and flags change. The first shows an active STARTED shift with totals. The second
 * shows a CREATED, inactive shift. The third shows that CREATED shift while a start is under way.
 * Every callback passed is a no-op, so interacting with a preview changes nothing.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.data.database.entities.ShiftEntity

// Preview content for the shift details bottom sheet in its different states.
internal object ComposableSingletonsShiftDetailsBottomSheetKt {
    /**
     * Active STARTED shift with every callback supplied. It passes 24 transactions, 2547.89 in
     * sales and the duration as ready-made text "2h 34m", so the sheet shows the duration string
     * as given and does not work it out from the shift.
     */
    private val lambda_909291519: @Composable () -> Unit = {
        ShiftDetailsBottomSheet(
            shift = ShiftEntity(
                1L,
                100L,
                "John Doe",
                shiftStatus = "STARTED",
                shiftType = "Morning Shift",
                assignedArea = "Zone A"
            ),
            isActiveShift = true,
            transactionCount = 24,
            totalSales = 2547.89,
            shiftDuration = "2h 34m",
            onPrintMidShiftReport = {},
            onCloseShift = {},
            onStartShift = {},
            onDismiss = {},
            onCancelShift = {}
        )
    }

    /**
     * CREATED shift: totals, duration and the start and close callbacks are omitted, so their
     * defaults apply.
     */
    private val lambda_1576382792: @Composable () -> Unit = {
        ShiftDetailsBottomSheet(
            shift = ShiftEntity(
                1L,
                100L,
                "John Doe",
                shiftStatus = "CREATED",
                shiftType = "Morning Shift",
                assignedArea = "Zone A"
            ),
            isActiveShift = false,
            onDismiss = {},
            onCancelShift = {}
        )
    }

    /**
     * Same CREATED shift with isStartingShift true, showing the sheet while a start is in
     * progress.
     */
    private val lambda_1629335029: @Composable () -> Unit = {
        ShiftDetailsBottomSheet(
            shift = ShiftEntity(
                1L,
                100L,
                "John Doe",
                shiftStatus = "CREATED",
                shiftType = "Morning Shift",
                assignedArea = "Zone A"
            ),
            isActiveShift = false,
            isStartingShift = true,
            onDismiss = {},
            onCancelShift = {}
        )
    }

    /**
     * Returns the same stored preview lambda each time it is called.
     */
    fun `getLambda$_909291519$app_release`(): @Composable () -> Unit {
        return lambda_909291519
    }

    fun `getLambda$1576382792$app_release`(): @Composable () -> Unit {
        return lambda_1576382792
    }

    fun `getLambda$1629335029$app_release`(): @Composable () -> Unit {
        return lambda_1629335029
    }
}
