package com.dortedex.revcoll.ui.fdms

/**
 * Queue status for FDMS transactions.
 */
enum class QueueStatus {
    PENDING,
    PROCESSING,
    SYNCED,
    /**
     * Retry count and last error are kept on QueuedTransaction, not here.
     */
    FAILED
}
