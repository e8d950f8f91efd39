package com.dortedex.revcoll.utils.analytics

/**
 * Triggers that can initiate a refresh
 */
enum class RefreshTrigger {
    /**
     * Logged as the lowercased name, so renaming changes logged values.
     */
    MANUAL,
    AUTOMATIC,
    SYSTEM
}
