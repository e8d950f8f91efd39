/*
 * Defines the user details shown after sign-in, all of them nullable, and a builder that takes the
 * user id up front and gathers the other fields through chained setters.
 */
package com.dortedex.revcoll.ui.authentication.models

/**
 * User data that is accessible after authentication.
 */
data class AuthenticatedUserDisplayable(
    val userId: Long?,
    val username: String?,
    val firstName: String?,
    val lastName: String?
) {
    /**
     * Builder for constructing an [AuthenticatedUserDisplayable] with optional fields.
     */
    class Builder(private val userId:Long?) {
        private var username:String? = null
        private var firstName:String? = null
        private var clusterCode:String? = null
        private var lastName:String? = null

        fun setUsername(value: String?) = apply { username = value }
        fun setFirstName(value: String?) = apply { firstName = value }
        fun setClusterCode(value: String?) = apply { clusterCode = value }
        fun setLastName(value: String?) = apply { lastName = value }

        /**
         * Any field whose setter was never called stays null in the result, and each call returns
         * a new instance built from the current values.
         */
        fun build() = AuthenticatedUserDisplayable(userId, username, firstName, lastName)
    }
}
