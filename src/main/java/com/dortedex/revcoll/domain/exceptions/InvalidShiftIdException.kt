package com.dortedex.revcoll.domain.exceptions

/**
 * Invalid shift ID provided
 */
class InvalidShiftIdException(shiftId: Long, cause: Throwable? = null) :
    ValidationException("Invalid shift ID: $shiftId. Shift ID must be positive.", cause)
