package com.dortedex.revcoll.ui.fdms

import java.time.Instant

/**
 * Data class for queued FDMS transactions.
 */
data class QueuedTransaction(
    val id: String,
    val transactionId: String,
    val receiptNumber: String?,
    val amount: Long,
    val status: QueueStatus,
    val queuedAt: Instant,
    val syncedAt: Instant?,
    val attemptCount: Int,
    val lastError: String?
)
