package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when transaction data is corrupted
 *
 * @param transactionId Transaction ID
 * @param details Details about corruption
 */
class TransactionDataCorruptedException(
    transactionId: Long,
    details: String,
    cause: Throwable? = null
) : DataIntegrityException(
    message = "Transaction data corrupted for ID $transactionId: $details",
    cause = cause
)
