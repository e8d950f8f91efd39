/*
 * Collects optional walk-in customer fields, all defaulting to empty, and derives whether any was
 * filled and which name to show.
 */
package com.dortedex.revcoll.ui.checkout

data class WalkInCustomerDetails(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phone: String = "",
    val vehicleRegistration: String = "",
    val vatNumber: String = "",
    val taxIdentifierNumber: String = ""
) {
    /**
     * Whitespace-only fields count as empty here.
     */
    val hasAnyDetails: Boolean
        get() {
            return firstName.isNotBlank() ||
                    lastName.isNotBlank() ||
                    email.isNotBlank() ||
                    phone.isNotBlank() ||
                    vehicleRegistration.isNotBlank() ||
                    vatNumber.isNotBlank() ||
                    taxIdentifierNumber.isNotBlank()
        }

    /**
     * Prefers the full name, then whichever single part is present; for example only lastName
     * "Ode" yields "Ode".
     */
    fun getDisplayName(): String {
        return when {
            firstName.isNotBlank() && lastName.isNotBlank() -> "$firstName $lastName"
            firstName.isNotBlank() -> firstName
            lastName.isNotBlank() -> lastName
            else -> "Walk-in Customer"
        }
    }
}
