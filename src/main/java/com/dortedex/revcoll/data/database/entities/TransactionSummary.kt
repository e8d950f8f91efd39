/*
 * Holds a transaction count and the summed total of those transactions from one query.
 */
package com.dortedex.revcoll.data.database.entities

data class TransactionSummary(
    val transactionCount: Int,
    val transactionTotal: Long
)
