package com.dortedex.revcoll.infrastructure.fdms.validation

import java.math.BigDecimal

/**
 * Tax rate information for validation
 *
 * @property taxId Tax identifier
 * @property taxCode Tax code
 * @property taxPercent Expected tax percent
 * @property isActive Whether tax rate is currently active
 */
data class TaxRateInfo(
    val taxId: Int,
    val taxCode: String,
    val taxPercent: BigDecimal,
    val isActive: Boolean = true
)
