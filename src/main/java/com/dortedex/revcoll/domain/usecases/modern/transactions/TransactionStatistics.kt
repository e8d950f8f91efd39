/*
 * Summarizes collected transactions as synced and unsynced counts, total revenue and a sync rate,
 * with derived flags for pending sync.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

/**
 * Statistics model for transaction collection
 */
data class TransactionStatistics(
    val totalTransactions: Int,
    val unsyncedTransactions: Int,
    val syncedTransactions: Int,
    val totalRevenue: Double,
    val syncRate: Double
) {
    val hasPendingSync: Boolean get() = unsyncedTransactions > 0
    /**
     * An empty collection counts as not fully synced, even though nothing is pending.
     */
    val isFullySynced: Boolean get() = unsyncedTransactions == 0 && totalTransactions > 0
    /**
     * With zero transactions this returns 0.0 rather than dividing by zero, which would give NaN.
     */
    val averageTransactionValue: Double get() = if (totalTransactions > 0) totalRevenue / totalTransactions else 0.0
}
