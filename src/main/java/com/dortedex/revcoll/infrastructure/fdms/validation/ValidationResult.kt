package com.dortedex.revcoll.infrastructure.fdms.validation

// ============== Validation Result ==============

/**
 * Result of validation with detailed error information.
 */
data class ValidationResult(
    val isValid: Boolean,
    val errors: List<ValidationError>
) {
    /** Get primary (first) error */
    val primaryError: ValidationError? get() = errors.firstOrNull()
    
    /** Get all error codes and messages, one per line */
    val errorSummary: String get() = errors.joinToString("\n") { "${it.code}: ${it.message}" }
    
    /** Get errors by category (first four characters of the code) */
    val errorsByCategory: Map<String, List<ValidationError>>
        get() {
            val map = mutableMapOf<String, MutableList<ValidationError>>()
            for (error in errors) {
                // For example, "RCPT039" falls under "RCPT", and errors without a code go under
                // "UNKN".
                val category = error.code?.take(4) ?: "UNKN"
                map.getOrPut(category) { mutableListOf() }.add(error)
            }
            return map
        }
    
    companion object {
        fun valid(): ValidationResult = ValidationResult(true, emptyList())
        
        fun invalid(vararg errors: ValidationError): ValidationResult = ValidationResult(false, errors.toList())
        
        /**
         * Unlike the vararg overload, validity follows the list, so an empty list gives a valid
         * result.
         */
        fun invalid(errors: List<ValidationError>): ValidationResult = ValidationResult(errors.isEmpty(), errors)
        
        /**
         * Input isValid flags are ignored. Validity is recomputed from the merged errors, so no
         * arguments gives a valid result.
         */
        fun combine(vararg results: ValidationResult): ValidationResult {
            val allErrors = results.flatMap { it.errors }
            return ValidationResult(allErrors.isEmpty(), allErrors)
        }
    }
}
