/*
 * Pairs a transaction id with its nullable receipt JSON and receipt counter.
 */
package com.dortedex.revcoll.data.database.modern.dao

data class FdmsSubmittedReceiptPayload(
    val transactionId: Long,
    val receiptJson: String?,
    val receiptCounter: Long?
)
