package com.dortedex.revcoll.domain.models

/**
 * Domain Model: TaxCodeConfig
 * Represents tax code details with types and rates
 */
data class TaxCodeConfig(
    val taxId: Int,
    val taxCode: String,
    val taxName: String,
    val taxPercent: Double?,
    val validFrom: String?,
    val validTill: String?,
    val isDefault: Boolean
) {
    /**
     * Check if this tax code is VATABLE (rate above zero)
     */
    fun isVatable(): Boolean {
        // A null rate counts as 0. The 0.0001 margin absorbs rounding, so 0.00005 is not vatable.
        return (taxPercent ?: 0.0) > 0.0001
    }

    /**
     * Check if this tax code is ZERO_RATED
     */
    fun isZeroRated(): Boolean {
        // Zero-rated and exempt differ only by code, C versus B, ignoring case; a C code with rate
        // 5 is vatable instead.
        return taxCode.equals("C", ignoreCase = true) && (taxPercent ?: 0.0) <= 0.0001
    }

    /**
     * Check if this tax code is EXEMPT
     */
    fun isExempt(): Boolean {
        return taxCode.equals("B", ignoreCase = true) && (taxPercent ?: 0.0) <= 0.0001
    }
}
