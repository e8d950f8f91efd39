package com.dortedex.revcoll.domain.usecases

/**
 * Tax rate source types
 */
enum class TaxSource {
    /**
     * Every TaxRateInfo carries exactly one of these two values as its source.
     */
    FDMS,        // Loaded from FDMS
    DEFAULT      // Using default rate
}
