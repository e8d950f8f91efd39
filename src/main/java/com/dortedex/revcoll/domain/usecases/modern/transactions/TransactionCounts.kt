package com.dortedex.revcoll.domain.usecases.modern.transactions

/**
 * Transaction counts for UI display
 * @property totalTransactions Total number of transactions
 * @property todaysTransactions Number of today's transactions
 */
data class TransactionCounts(
    val totalTransactions: Int,
    val todaysTransactions: Int
) {
    /**
     * This is false for zero or negative counts, so it is true only when at least one transaction
     * exists today.
     */
    val hasTodaysTransactions: Boolean
        get() = todaysTransactions > 0

    val hasAnyTransactions: Boolean
        get() = totalTransactions > 0
}
