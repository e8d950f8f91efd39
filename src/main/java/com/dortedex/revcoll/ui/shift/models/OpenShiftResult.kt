package com.dortedex.revcoll.ui.shift.models

/**
 * Encapsulates the outcome of a shift opening attempt.
 *
 * The two convenience constructors each set only one of [success] or [error];
 * the full primary constructor allows all fields to be set explicitly.
 *
 * @property success Populated with a [ShiftDisplayable] summary when the shift was
 *   opened successfully, or `null` if the operation failed.
 * @property error String resource ID of the user-facing error message, or `null`
 *   if the operation succeeded.
 * @property navigateToHome `true` when the caller should navigate to the home screen.
 */
data class OpenShiftResult(
    val success: ShiftDisplayable? = null,
    val error: Int? = null,
    val navigateToHome: Boolean = false,
) {
    /**
     * Secondary constructor for a successful shift opening, ensuring [error] is
     * always `null`.
     *
     * @param success The [ShiftDisplayable] built after shift creation.
     * @param navigateToHome `true` to direct the caller to navigate to the home screen.
     */
    constructor(success: ShiftDisplayable, navigateToHome: Boolean = false) : this(
        success = success,
        error = null,
        navigateToHome = navigateToHome,
    )

    /**
     * Secondary constructor for a failed shift opening, ensuring [success] is always
     * `null` and [navigateToHome] is `false`.
     *
     * @param error String resource ID of the user-facing error message.
     */
    constructor(error: Int?) : this(success = null, error = error, navigateToHome = false)
}
