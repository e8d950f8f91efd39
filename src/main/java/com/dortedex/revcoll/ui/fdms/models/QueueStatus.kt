/*
 * Snapshot of a submission queue's counts: unsynced totals pending plus failed entries, and only
 * failures count as issues.
 */
package com.dortedex.revcoll.ui.fdms.models

data class QueueStatus(
    val pendingCount: Int,
    val failedCount: Int,
    val submittedToday: Int
) {
    val unsyncedCount: Int get() = pendingCount + failedCount

    fun hasIssues(): Boolean = failedCount > 0

    fun hasPending(): Boolean = pendingCount > 0

    companion object {
        fun empty() = QueueStatus(0, 0, 0)
    }
}
