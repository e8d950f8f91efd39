package com.dortedex.revcoll.domain.exceptions

/**
 * Insufficient data available for statistics calculation
 */
class InsufficientDataForStatisticsException(reason: String, cause: Throwable? = null) :
    StatisticsException("Insufficient data for statistics calculation: $reason", cause)
