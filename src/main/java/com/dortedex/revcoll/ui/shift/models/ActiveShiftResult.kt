package com.dortedex.revcoll.ui.shift.models

/**
 * Encapsulates the outcome of fetching the active shift for the current agent.
 *
 * Each constructor sets one property and leaves the other null:
 * - [success]: carries the resolved [ActiveShiftDisplayable].
 * - [errorMessage]: carries the @StringRes of a user-facing error message.
 */
class ActiveShiftResult {
    /** Populated when the active shift was resolved successfully. */
    val success: ActiveShiftDisplayable?

    /** String resource ID of the error message; populated when the operation failed. */
    val errorMessage: Int?

    /** Constructs a success result carrying the resolved [ActiveShiftDisplayable]. */
    constructor(success: ActiveShiftDisplayable) {
        // Both vals must be assigned in each constructor; the one this result does not carry is
        // set to null explicitly.
        this.success = success
        this.errorMessage = null
    }

    /** Constructs a failure result carrying the [errorMessage] resource ID. */
    constructor(errorMessage: Int?) {
        // errorMessage may be null here, so a failure can carry neither property; test success ==
        // null to detect failure, not errorMessage != null.
        this.errorMessage = errorMessage
        this.success = null
    }
}
