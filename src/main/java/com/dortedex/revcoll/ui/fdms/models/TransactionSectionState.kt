/*
 * Immutable counters and sync status for a transaction section; empty() gives zero counts, no
 * recorded sync attempt and no sync running.
 */
package com.dortedex.revcoll.ui.fdms.models

import java.time.Instant

data class TransactionSectionState(
    val submittedCount: Int,
    val pendingCount: Int,
    val failedCount: Int,
    val lastSyncAttempt: Instant?,
    val isSyncing: Boolean
) {
    /**
     * Sums all three counts, e.g. 5 submitted, 2 pending and 1 failed give 8.
     */
    val totalCount: Int get() = submittedCount + pendingCount + failedCount

    val hasIssues: Boolean get() = failedCount > 0

    val hasPending: Boolean get() = pendingCount > 0

    companion object {
        fun empty() = TransactionSectionState(
            submittedCount = 0,
            pendingCount = 0,
            failedCount = 0,
            lastSyncAttempt = null,
            isSyncing = false
        )
    }
}
