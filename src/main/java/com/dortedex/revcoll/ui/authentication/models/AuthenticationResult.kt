/*
 * Carries either a signed-in user or an error code with its text; each secondary constructor fills
 * one side and leaves the other null.
 */
package com.dortedex.revcoll.ui.authentication.models

/**
 * Authentication result : success (user details) or failure (error message).
 */
data class AuthenticationResult(
    val success: AuthenticatedUserDisplayable? = null,
    val error: Int? = null,
    val errorString: String? = null
) {
    constructor(success: AuthenticatedUserDisplayable) : this(success = success, error = null, errorString = null)
    constructor(error: Int?, errorString: String?) : this(success = null, error = error, errorString = errorString)
}
