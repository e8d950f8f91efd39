/*
 * Supplier identity data: it is complete only with a non-blank companyName and tin, while either a
 * non-blank tin or vatNumber counts as a tax identifier.
 */
package com.dortedex.revcoll.domain.models

data class SupplierDetails(
    val companyName: String,
    val address: String,
    val tin: String?,
    val vatNumber: String?
) {
    fun isComplete(): Boolean {
        return companyName.isNotBlank() && !tin.isNullOrBlank()
    }

    val hasTaxIdentifiers: Boolean
        get() = !tin.isNullOrBlank() || !vatNumber.isNullOrBlank()
}
