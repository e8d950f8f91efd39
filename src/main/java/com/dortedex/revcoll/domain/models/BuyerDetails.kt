/*
 * Describes the buyer shown for a payment. It is built either from an account or as the shared
 * walk-in placeholder, and exposes flags for display and for tax identifiers.
 */
package com.dortedex.revcoll.domain.models

data class BuyerDetails(
    val name: String,
    val address: String?,
    val tin: String?,
    val vatNumber: String?,
    val isWalkIn: Boolean = false
) {
    /**
     * Walk-in buyers are never displayable, even though WALK_IN has a non-blank name.
     */
    val isDisplayable: Boolean
        get() = name.isNotBlank() && !isWalkIn

    val hasTaxIdentifiers: Boolean
        get() = !tin.isNullOrBlank() || !vatNumber.isNullOrBlank()

    fun hasBusinessDetails(): Boolean = hasTaxIdentifiers

    companion object {
        fun fromAccount(account: AccountModel): BuyerDetails {
            // Blank first or last names are dropped before joining, so no stray space remains; if
            // both are blank, the account number becomes the name.
            val fullName = listOfNotNull(account.firstName.takeIf { it.isNotBlank() }, account.lastName.takeIf { it.isNotBlank() })
                .joinToString(" ")
                .ifBlank { account.accountNumber }

            return BuyerDetails(
                name = fullName,
                address = account.address.takeIf { it.isNotBlank() },
                tin = account.taxIdentifierNumber?.takeIf { it.isNotBlank() },
                vatNumber = account.vatNumber?.takeIf { it.isNotBlank() },
                isWalkIn = false
            )
        }

        val WALK_IN = BuyerDetails(
            name = "Walk-in Customer",
            address = null,
            tin = null,
            vatNumber = null,
            isWalkIn = true
        )
    }
}
