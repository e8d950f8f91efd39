/*
 * Wraps one company row and copies it field for field into a CompanyEntity.
 */
package com.dortedex.revcoll.data.database.modern.dto

import com.dortedex.revcoll.data.database.entities.CompanyEntity

/**
 * Company DTO for data extraction
 */
data class CompanyDto(
    val companyName: String?,
    val companyAddress: String?,
    val companyBPN: String?,
    val companyVATN: String?,
    val companyEmail: String?
) {
    companion object {
        fun fromSqlResult(
            companyName: String?,
            companyAddress: String?,
            companyBPN: String?,
            companyVATN: String?,
            companyEmail: String?
        ): CompanyDto = CompanyDto(companyName, companyAddress, companyBPN, companyVATN, companyEmail)
    }

    /**
     * Convert DTO to entity
     */
    fun toEntity(): CompanyEntity {
        // The leading 0 fills the first constructor argument. Unlike the bank and account
        // conversions, this never returns null and passes null fields through, so isValid is the
        // only check that a name exists.
        return CompanyEntity(
            0,
            name = companyName,
            address = companyAddress,
            bpNumber = companyBPN,
            vatNumber = companyVATN,
            email = companyEmail
        )
    }

    /**
     * Validate DTO data - only company name is required
     */
    fun isValid(): Boolean {
        // A name made only of spaces counts as missing, while address, BPN, VAT number and email
        // may all be null.
        return !companyName.isNullOrBlank()
    }
}
