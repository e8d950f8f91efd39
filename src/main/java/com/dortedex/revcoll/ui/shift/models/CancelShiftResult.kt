package com.dortedex.revcoll.ui.shift.models

/**
 * Encapsulates the outcome of a shift cancellation attempt.
 *
 * @property success String resource ID of a success message on confirmed cancellation,
 *   or `null` if the operation failed.
 * @property error String resource ID of the user-facing error message, or `null` if
 *   the operation succeeded.
 */
class CancelShiftResult(
    val success: Int?,
    val error: Int?,
)
