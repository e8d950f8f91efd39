package com.dortedex.revcoll.ui.export

/**
 * One entry of ExportUiState.availableShifts. The date is held as text, not as a LocalDate.
 */
data class ShiftOption(
    val shiftId: Long,
    val displayName: String,
    val date: String,
    val isCurrent: Boolean = false
)
