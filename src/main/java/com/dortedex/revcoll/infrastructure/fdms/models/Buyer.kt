/*
 * Models a buyer for kotlinx serialization: most properties map to buyer-prefixed JSON keys,
 * vatNumber keeps its own name, and only registerName is required.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Buyer details.
 */
@Serializable
data class Buyer(
    @SerialName("buyerRegisterName") val registerName: String,
    @SerialName("buyerTradeName") val tradeName: String? = null,
    @SerialName("buyerTIN") val tin: String? = null,
    val vatNumber: String? = null,
    @SerialName("buyerAddress") val address: Address? = null,
    @SerialName("buyerContacts") val contacts: Contacts? = null
) {
    init {
        // Blank or whitespace-only names throw IllegalArgumentException, so getDisplayName's
        // fallback to the register name is never blank.
        require(registerName.isNotBlank()) {
            "Buyer register name cannot be blank"
        }
    }

    /**
     * Display name (trade name if available, otherwise register name).
     */
    fun getDisplayName(): String = tradeName?.takeIf { it.isNotBlank() } ?: registerName
}
