package com.dortedex.revcoll.data.database.modern.dao

/**
 * Result class for transaction list item view.
 */
data class TransactionListItemResult(
    val transactionId: Long,
    val transactionNumber: String,
    val transactionDate: Long,
    val transactionType: String,
    val transactionStatus: String,
    val transactionTotal: Long,
    val itemCount: Int,
    val isSynced: Boolean,
    val createdAt: Long,
    val buyerSnapshotJson: String?,
    val cashierSnapshotJson: String?,
    val currencyCode: String,
    val currencySymbol: String,
    val exchangeRate: Double,
    val shiftId: Long?,
    val totalPaid: Long,
    val paymentCount: Int
)
