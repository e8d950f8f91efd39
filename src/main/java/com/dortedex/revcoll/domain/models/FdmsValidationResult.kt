package com.dortedex.revcoll.domain.models

/**
 * FDMS Validation Result
 * 
 * Result of FDMS device configuration validation
 */
sealed class FdmsValidationResult {
    data class Success(val config: FdmsConfigurationCache) : FdmsValidationResult()
    data class Failure(
        val message: String,
        val isRetryable: Boolean,
        val category: FdmsValidationState.ErrorCategory
    ) : FdmsValidationResult()
    
    /**
     * True only for Success; a Failure has no config, only its message, retry flag and category.
     */
    val isSuccess: Boolean get() = this is Success
}
