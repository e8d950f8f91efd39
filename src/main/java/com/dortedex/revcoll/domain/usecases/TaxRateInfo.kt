package com.dortedex.revcoll.domain.usecases

import java.math.BigDecimal

/**
 * Represents a tax rate with additional metadata
 */
data class TaxRateInfo(
    val taxCode: String,
    val taxRate: Double,
    val taxName: String,
    val isDefault: Boolean,
    val source: TaxSource // Tracks where the rate came from
) {
    /**
     * Returns the tax rate as a percentage (e.g., 15.5 for 15.5%)
     */
    val taxRatePercentage: Double
        get() = taxRate * 100.0
    
    /**
     * Returns the percentage as a whole number, formatted like "15%"
     */
    val formattedRate: String
        get() = "${BigDecimal.valueOf(taxRate).movePointRight(2).toInt()}%"
}
