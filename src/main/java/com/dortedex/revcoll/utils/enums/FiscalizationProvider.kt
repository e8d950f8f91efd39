/*
 * Lists fiscalization providers with display names and descriptions; only EMBEDDED_FDMS exists.
 */
package com.dortedex.revcoll.utils.enums

/**
 * Available fiscalization providers
 */
enum class FiscalizationProvider(
    val displayName: String,
    val description: String
) {

    /**
     * Embedded FDMS - Built-in fiscal device integration
     */
    EMBEDDED_FDMS(
        displayName = "Embedded FDMS",
        description = "Built-in fiscal device integration with offline support"
    );

    companion object {
        /**
         * Ignores its argument, so any input, including null or unknown text, yields
         * EMBEDDED_FDMS, the same as DEFAULT.
         */
        fun fromString(value: String?): FiscalizationProvider {
            return EMBEDDED_FDMS
        }

        val DEFAULT: FiscalizationProvider = EMBEDDED_FDMS
    }
}
