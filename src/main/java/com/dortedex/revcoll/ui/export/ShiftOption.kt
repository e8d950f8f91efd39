package com.dortedex.revcoll.ui.export

/**
 * One entry of ExportUiState.availableShifts, with the name of the shift's user.
 */
data class ShiftOption(
    val shiftId: Long,
    val displayName: String,
    val userName: String,
    val isCurrent: Boolean = false
)
