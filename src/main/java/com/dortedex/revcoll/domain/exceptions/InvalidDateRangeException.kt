package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid date range provided
 */
class InvalidDateRangeException(startDate: String, endDate: String, cause: Throwable? = null) :
    ValidationException("Invalid date range: start='$startDate', end='$endDate'. Both dates must be provided and valid.", cause)
