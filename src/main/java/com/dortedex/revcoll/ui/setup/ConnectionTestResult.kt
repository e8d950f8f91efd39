package com.dortedex.revcoll.ui.setup

/**
 * Test Connection Result
 */
data class ConnectionTestResult(
    val success: Boolean,
    val message: String,
    val responseTimeMs: Long? = null,
)
