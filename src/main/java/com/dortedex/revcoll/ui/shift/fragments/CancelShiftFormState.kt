package com.dortedex.revcoll.ui.shift.fragments

/**
 * Holds the UI-facing validation state for the "Cancel Shift" dialog form.
 *
 * Each field carries an optional error message resource ID; a `null` value means the
 * field is currently valid.
 *
 * @property cancellationReasonError String resource ID of the cancellation-reason
 *   validation error, or `null` if valid.
 * @property usernameError String resource ID of the username validation error,
 *   or `null` if valid.
 * @property passwordError String resource ID of the password validation error,
 *   or `null` if valid.
 * @property isFormValid `true` when the entire form passes validation.
 */
data class CancelShiftFormState(
    val cancellationReasonError: Int?,
    val usernameError: Int?,
    val passwordError: Int?,
    val isFormValid: Boolean,
) {
    /**
     * Creates a copy of this state with the specified fields overridden,
     * using [Builder] internally for a fluent construction API.
     *
     * @param cancellationReasonError New cancellation-reason error state, or `null` if valid.
     * @param usernameError New username error state, or `null` if valid.
     * @param passwordError New password error state, or `null` if valid.
     * @param isFormValid New form-valid flag.
     * @return A new [CancelShiftFormState] with the supplied values.
     */
    fun copyWith(
        cancellationReasonError: Int?,
        usernameError: Int?,
        passwordError: Int?,
        isFormValid: Boolean,
    ): CancelShiftFormState =
        CancelShiftFormState.Builder()
            .setCancellationReasonError(cancellationReasonError)
            .setUsernameError(usernameError)
            .setPasswordError(passwordError)
            .setFormValid(isFormValid)
            .build()

    /**
     * Mutable builder for [CancelShiftFormState] instances.
     */
    class Builder {
        // Every error defaults to null, so a Builder left untouched yields a state with no field
        // errors.
        private var cancellationReasonError: Int? = null
        private var usernameError: Int? = null
        private var passwordError: Int? = null
        // Defaults to false, so a state built without setFormValid is not valid even though no
        // error is set. copyWith sets all four fields, so these defaults never reach its result.
        private var isFormValid: Boolean = false

        /** Sets the cancellation-reason error; `null` clears any previous error. */
        fun setCancellationReasonError(cancellationReasonError: Int?) =
            apply { this.cancellationReasonError = cancellationReasonError }

        /** Sets the username error; `null` clears any previous error. */
        fun setUsernameError(usernameError: Int?) = apply { this.usernameError = usernameError }

        /** Sets the password error; `null` clears any previous error. */
        fun setPasswordError(passwordError: Int?) = apply { this.passwordError = passwordError }

        /** Sets the overall form-valid flag. */
        fun setFormValid(isFormValid: Boolean) = apply { this.isFormValid = isFormValid }

        /**
         * Builds an immutable [CancelShiftFormState] from the accumulated field values.
         *
         * @return The constructed [CancelShiftFormState] instance.
         */
        fun build() =
            CancelShiftFormState(
                cancellationReasonError = cancellationReasonError,
                usernameError = usernameError,
                passwordError = passwordError,
                isFormValid = isFormValid,
            )
    }
}
