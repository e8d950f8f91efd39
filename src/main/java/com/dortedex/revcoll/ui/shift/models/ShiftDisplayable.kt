package com.dortedex.revcoll.ui.shift.models

import java.time.LocalDateTime

/**
 * Lightweight data object summarising a shift for UI consumption.
 *
 * @property shiftNumber The shift identifier, or `null` if unavailable.
 * @property shiftUpdatedAt Timestamp of the last update to the shift record, or `null`
 *   if not yet resolved.
 */
data class ShiftDisplayable(
    val shiftNumber: String?,
    val shiftUpdatedAt: LocalDateTime?,
)
