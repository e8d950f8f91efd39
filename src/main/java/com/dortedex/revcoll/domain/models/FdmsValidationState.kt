package com.dortedex.revcoll.domain.models

/**
 * FDMS Validation State
 * 
 * Sealed class representing the different states of FDMS device validation
 */
sealed class FdmsValidationState {
    
    /**
     * Initial state - no validation attempted yet
     */
    object Idle : FdmsValidationState()
    
    /**
     * Validation is in progress
     */
    object Validating : FdmsValidationState()
    
    /**
     * Validation completed successfully
     * Device is registered and configuration is available
     */
    data class Success(val config: FdmsConfigurationCache) : FdmsValidationState()
    
    /**
     * Validation failed with an error
     */
    data class Error(
        val message: String,
        val isRetryable: Boolean,
        val errorCategory: ErrorCategory
    ) : FdmsValidationState()
    
    /**
     * Error categories for different types of failures
     */
    enum class ErrorCategory {
        /**
         * Also used by FdmsValidationResult.Failure, so a new value reaches both types and every
         * exhaustive when over it must handle it. UNKNOWN covers failures that fit no other
         * category.
         */
        NETWORK,        // Network connectivity issues
        CERTIFICATE,    // Certificate-related errors
        NOT_REGISTERED, // Device not registered with ZIMRA
        SERVER_ERROR,   // FDMS server returned an error
        TIMEOUT,        // Request timed out
        UNKNOWN         // Unexpected error
    }
}
