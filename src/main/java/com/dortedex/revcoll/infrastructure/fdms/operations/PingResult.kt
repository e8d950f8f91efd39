/*
 * Carries a ping outcome: success, optional reporting interval in minutes, and message.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

/**
 * Result from pinging FDMS
 */
data class PingResult(
    val success: Boolean,
    val reportingFrequencyMinutes: Int?,
    val message: String? = null
) {
    companion object {
        /**
         * Nothing in this class substitutes it for a null frequency.
         */
        const val DEFAULT_FREQUENCY_MINUTES = 5
    }
}
