/*
 * Holds optional phone and email contacts, with phone read from the phoneNo JSON key.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Contacts(
    @SerialName("phoneNo") val phone: String? = null,
    val email: String? = null
) {
    /**
     * Whitespace-only values count as absent.
     */
    fun isNotEmpty(): Boolean = !phone.isNullOrBlank() || !email.isNullOrBlank()
}
