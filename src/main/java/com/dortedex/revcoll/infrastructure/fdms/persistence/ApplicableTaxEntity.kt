package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Entity
import androidx.room.Index

/**
 * Tax rate and code configured for a fiscal device.
 *
 * Used when creating receipts to ensure tax line items
 * match the device configuration.
 */
@Entity(
    tableName = "applicable_taxes",
    primaryKeys = ["deviceId", "taxId"],
    indices = [Index("deviceId")]
)
/**
 * The key is (deviceId, taxId), so taxCode is not unique. Lookups by code or rate with LIMIT 1
 * return whichever matching row comes first.
 */
data class ApplicableTaxEntity(
    /** Device ID for isolation */
    val deviceId: String,

    /**
     * Tax ID.
     */
    val taxId: Int,

    /**
     * Tax code.
     * Human-readable identifier.
     */
    val taxCode: String,

    /**
     * Tax name.
     * E.g., "Standard Rate (VAT)"
     */
    val taxName: String,

    /**
     * Tax percentage.
     * E.g., 15.0 for 15% VAT
     */
    val taxPercent: Double,

    /**
     * Whether this is the default tax for the device.
     */
    val isDefault: Boolean = false,

    /**
     * Last update timestamp.
     */
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Construction throws IllegalArgumentException outside 0..100 inclusive, and also for NaN,
     * because both comparisons with NaN are false.
     */
    init {
        require(taxPercent >= 0) {
            "Tax percent cannot be negative. Got: $taxPercent"
        }
        require(taxPercent <= 100) {
            "Tax percent cannot exceed 100. Got: $taxPercent"
        }
    }
}
