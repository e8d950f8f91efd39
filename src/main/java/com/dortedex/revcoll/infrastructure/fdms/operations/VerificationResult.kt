/*
 * Reports whether a verification passed, with an optional message.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class VerificationResult(
    val isValid: Boolean,
    val message: String?
)
