package com.dortedex.revcoll.infrastructure.fdms.validation

import java.math.BigDecimal

/**
 * Validation context
 *
 * Contains configuration and reference data needed for validation
 */
data class ValidationContext(
    /**
     * Configured tax rates
     */
    val taxRates: Map<String, TaxRateInfo> = emptyMap(),

    /**
     * Device information
     */
    val deviceId: String = "",

    /**
     * Whether tax-inclusive pricing is enabled
     */
    val isTaxInclusive: Boolean = true,

    /**
     * Rounding tolerance (default: 0.02)
     */
    val roundingTolerance: BigDecimal = BigDecimal("0.02"),

    /**
     * Custom validation rules
     */
    val customRules: List<ReceiptValidationRule> = emptyList(),

    /**
     * Original receipt information
     */
    val originalReceiptInfo: OriginalReceiptInfo? = null
)
