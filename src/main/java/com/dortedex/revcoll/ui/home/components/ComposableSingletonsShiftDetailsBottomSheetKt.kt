package com.dortedex.revcoll.ui.home.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.data.database.entities.ShiftEntity

// Preview content for the shift details bottom sheet in its different states.
internal object ComposableSingletonsShiftDetailsBottomSheetKt {
    /**
     * Open sheet for a STARTED shift with sample totals and duration, with every callback
     * supplied.
     */
    private val lambda_909291519: @Composable () -> Unit = {
        ShiftDetailsBottomSheet(
            shift = ShiftEntity(
                1L,
                100L,
                "John Doe",
                status = "STARTED",
                shiftName = "Morning Shift",
                zone = "Zone A"
            ),
            isOpen = true,
            totalOrders = 24,
            totalCollection = 2547.89,
            duration = "2h 34m",
            isStarting = false,
            isEnding = false,
            isCreating = false,
            onChangeShift = {},
            onStartShift = {},
            onEndShift = {},
            onCreateCustomer = {},
            onCreateOrder = {}
        )
    }

    /**
     * Closed CREATED shift: totals, duration and the start and end callbacks are omitted, so their
     * defaults apply.
     */
    private val lambda_1576382792: @Composable () -> Unit = {
        ShiftDetailsBottomSheet(
            shift =  ShiftEntity(
                 1L,
                 100L,
                 "John Doe",
                 status =  "CREATED",
                 shiftName =  "Morning Shift",
                 zone =  "Zone A"
            ),
             isOpen =  false,
             isStarting =  false,
             isEnding =  false,
             isCreating =  false,
             onChangeShift =  {  },
             onCreateCustomer =  {  },
             onCreateOrder =  {  }
        )
    }

    /**
     * Same closed CREATED shift with isStarting true, showing the sheet while a start is in
     * progress.
     */
    private val lambda_1629335029: @Composable () -> Unit = {
        ShiftDetailsBottomSheet(
             shift =  ShiftEntity(
                 1L,
                 100L,
                 "John Doe",
                 status =  "CREATED",
                 shiftName =  "Morning Shift",
                 zone =  "Zone A"
            ),
             isOpen =  false,
             isStarting =  true,
             isEnding =  false,
             isCreating =  false,
             onChangeShift =  {  },
             onCreateCustomer =  {  },
             onCreateOrder =  {  }
        )
    }

    /**
     * Getters hand back the same stored instance on each call.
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
