package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Address; all fields are optional.
 */
@Serializable
data class AddressDto(
    @SerialName("province")
    val province: String? = null,
    @SerialName("city")
    val city: String? = null,
    @SerialName("street")
    val street: String? = null,
    @SerialName("houseNo")
    val houseNo: String? = null,
) {
    /** Joins non-blank fields with ", " for single-line display. */
    fun formatted(): String =
        listOfNotNull(houseNo, street, city, province)
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
