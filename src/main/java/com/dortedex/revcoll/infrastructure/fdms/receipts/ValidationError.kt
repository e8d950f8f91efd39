package com.dortedex.revcoll.infrastructure.fdms.receipts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Validation error from receipt verification.
 */
@Serializable
data class ValidationError(
    @SerialName("validationErrorCode")
    val code: String? = null,

    @SerialName("validationErrorColor")
    val color: String? = null,

    @SerialName("validationErrorMessage")
    val message: String? = null,

    val messageSource: String? = null
) {
    /**
     * Check if error is critical (Red).
     */
    fun isCritical(): Boolean = color.equals("Red", ignoreCase = true)
}
