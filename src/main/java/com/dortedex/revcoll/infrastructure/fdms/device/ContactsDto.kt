/*
 * Holds optional contact fields that default to null; phone just returns phoneNo.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.Serializable

@Serializable
data class ContactsDto(val phoneNo: String? = null, val email: String? = null) {
    val phone: String? get() = phoneNo
}
