package com.dortedex.revcoll.data.database.modern.dto

import com.dortedex.revcoll.data.database.entities.UOMEntity

import java.util.Locale

/**
 * Data Transfer Object for UOM (Unit of Measure) from SQL Server
 */
data class UOMDto(
    val uomID: Int?,
    val description: String?,
    val abbreviation: String?
) {
    /**
     * Validates that essential fields are present
     */
    fun isValid(): Boolean {
        // An empty or blank description still passes. abbreviation is optional because toEntity
        // supplies a fallback.
        return uomID != null &&
               description != null
    }

    /**
     * Converts DTO to Room entity for local storage
     * Returns null if validation fails
     * Falls back to the lowercased description when abbreviation is missing
     */
    fun toEntity(): UOMEntity? {
        if (!isValid()) return null

        // The !! assertions cannot throw because isValid checked both fields. For example,
        // "Kilogram" with no abbreviation is stored as "kilogram". The result follows the device's
        // default locale.
        return UOMEntity(
            uomID!!.toLong(),
            description!!,
            abbreviation ?: description.lowercase(Locale.getDefault())
        )
    }

    companion object {
        /**
         * Factory method for DTO creation from SQL results
         */
        fun fromSqlResult(
            uomID: Int?,
            description: String?,
            abbreviation: String?
        ): UOMDto {
            return UOMDto(
                uomID = uomID,
                description = description,
                abbreviation = abbreviation
            )
        }
    }
}
