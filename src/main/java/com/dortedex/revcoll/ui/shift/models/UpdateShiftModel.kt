package com.dortedex.revcoll.ui.shift.models

import com.dortedex.revcoll.utils.enums.ShiftAction

/**
 * Model for updating shifts
 */
data class UpdateShiftModel(
    val shiftId: Long,
    val updatedById: Long,
    val reason: String? = null,
    val shiftAction: ShiftAction? = null,
    val openingCashAmount: Double? = null,
    val closingCashAmount: Double? = null,
    val actualSalesAmount: Double? = null,
    val cancellationReason: String? = null,
    val notes: String? = null
)
