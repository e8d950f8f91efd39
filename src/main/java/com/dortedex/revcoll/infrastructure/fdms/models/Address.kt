/*
 * Holds a postal address whose parts are all optional, with a check for any non-blank part and a
 * comma-joined one-line form.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val street: String? = null,
    val city: String? = null,
    val province: String? = null,
    val country: String? = null,
    val postalCode: String? = null,
) {
    val isNotEmpty: Boolean
        get() = listOf(street, city, province, country, postalCode).any { !it.isNullOrBlank() }

    /**
     * Null and blank parts are both dropped, so street "A", blank city and country "B" give "A,
     * B".
     */
    fun toSingleLine(): String = listOfNotNull(street, city, province, country, postalCode)
        .filter { it.isNotBlank() }
        .joinToString(", ")
}
