package com.dortedex.revcoll.data.database.modern.dto

import com.dortedex.revcoll.data.database.entities.TaxEntity

/**
 * Data Transfer Object for Tax from SQL Server
 */
data class TaxDto(
    val id: Int?,
    val description: String?,
    val rate: Double?,
    val taxCalcType: String?
) {
    /**
     * Validates that essential fields are present and valid
     */
    fun isValid(): Boolean {
        // Only id, description and rate are checked; taxCalcType may be null because it is never
        // persisted. NaN is rejected explicitly because it compares unequal to every value, itself
        // included.
        return id != null &&
               !description.isNullOrBlank() &&
               rate != null &&
               !rate.isNaN()
    }

    /**
     * Converts DTO to Room entity for local storage
     * Returns null if id, description or rate is missing
     * Note: taxCalcType is DTO-only, not persisted to local database
     */
    fun toEntity(): TaxEntity? {
        // These checks let the compiler smart-cast id, description and rate to non-null types for
        // the constructor below.
        if (id == null || description.isNullOrEmpty() || rate == null || rate.isNaN()) return null

        return TaxEntity(
            taxId = id.toLong(),
            taxName = description,
            taxRate = rate
        )
    }

    companion object {
        /**
         * Factory method for DTO creation from SQL results
         */
        fun fromSqlResult(
            id: Int?,
            description: String?,
            rate: Double?,
            taxCalcType: String?
        ): TaxDto {
            return TaxDto(
                id = id,
                description = description,
                rate = rate,
                taxCalcType = taxCalcType
            )
        }
    }
}
