/*
 * Pairs an optional authenticated-user result with an optional error string resource id, which the
 * nested Builder can set in chained calls.
 */
package com.dortedex.revcoll.ui.history.activities

import androidx.annotation.StringRes

class AuthenticationResult (
   val success: AuthenticatedUserDisplayable?,
    @StringRes val error: Int?
) {
    class Builder {
        private var success: AuthenticatedUserDisplayable? = null
        private var error: Int? = null

        fun setSuccess(success: AuthenticatedUserDisplayable?): Builder {
            this.success = success
            return this
        }

        fun setError(error: Int?): Builder {
            this.error = error
            return this
        }

        /**
         * Neither field is checked, so both, one or none may be set.
         */
        fun build(): AuthenticationResult {
            return AuthenticationResult(success, error)
        }
    }
}
