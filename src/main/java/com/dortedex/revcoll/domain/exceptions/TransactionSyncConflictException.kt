package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when transaction sync conflict detected
 *
 * @param transactionId Transaction ID
 * @param conflictReason Reason for conflict
 */
class TransactionSyncConflictException(
    transactionId: Long,
    conflictReason: String,
    cause: Throwable? = null
) : SyncException(
    message = "Sync conflict for transaction $transactionId: $conflictReason",
    cause = cause
)
