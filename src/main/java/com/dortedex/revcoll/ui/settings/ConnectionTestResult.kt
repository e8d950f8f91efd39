package com.dortedex.revcoll.ui.settings

/**
 * Result of a connection test.
 */
data class ConnectionTestResult(
    val success: Boolean,
    val message: String,
    val responseTime: Long = 0L,
)
