package com.dortedex.revcoll.domain.exceptions

/**
 * Error calculating statistics data
 */
class StatisticsCalculationException(calculationType: String, cause: Throwable? = null) :
    StatisticsException("Failed to calculate statistics: $calculationType", cause)
