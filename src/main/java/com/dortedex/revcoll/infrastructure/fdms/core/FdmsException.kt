/*
 * Wraps FdmsError values in an exception whose message comes from the first error, or from a fixed
 * fallback.
 */
package com.dortedex.revcoll.infrastructure.fdms.core

/**
 * Exception wrapper for FDMS errors
 */
class FdmsException(val errors: List<FdmsError>) : Exception(errors.firstOrNull()?.message ?: "FDMS operation failed") {
    constructor(error: FdmsError) : this(listOf(error))
}
