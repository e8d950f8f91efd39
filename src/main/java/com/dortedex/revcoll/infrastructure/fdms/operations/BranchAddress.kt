/*
 * Holds optional branch address parts; formatted joins the non-blank ones with commas, house
 * number first and province last, and isNotEmpty reports whether any part has text.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class BranchAddress(
    val province: String?,
    val city: String?,
    val street: String?,
    val houseNo: String?
) {
    fun formatted(): String {
        return listOfNotNull(houseNo, street, city, province)
            .filter { it.isNotBlank() }
            .joinToString(", ")
    }

    fun isNotEmpty(): Boolean = !(province.isNullOrBlank() && city.isNullOrBlank() && street.isNullOrBlank() && houseNo.isNullOrBlank())
}
