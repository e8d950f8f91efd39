package com.dortedex.revcoll.ui.shift.models

/**
 * Encapsulates the outcome of a shift closure attempt.
 *
 * The two convenience constructors each set only one of [success] or [error];
 * the full primary constructor allows both fields to be set explicitly.
 *
 * @property success Populated with a [ShiftDisplayable] summary when the shift was
 *   closed successfully, or `null` if the operation failed.
 * @property error String resource ID of the user-facing error message, or `null`
 *   if the operation succeeded.
 */
data class CloseShiftResult(
    val success: ShiftDisplayable? = null,
    val error: Int? = null,
) {
    /**
     * Secondary constructor for a successful closure, ensuring [error] is always `null`.
     *
     * @param success The [ShiftDisplayable] built after shift closure.
     */
    constructor(success: ShiftDisplayable) : this(success = success, error = null)

    /**
     * Secondary constructor for a failed closure, ensuring [success] is always `null`.
     *
     * @param error String resource ID of the user-facing error message.
     */
    constructor(error: Int?) : this(success = null, error = error)
}
