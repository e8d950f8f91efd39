package com.dortedex.revcoll.domain.exceptions

/**
 * Transaction has inconsistent data
 */
class InconsistentTransactionDataException(
    transactionId: Long,
    inconsistency: String,
    cause: Throwable? = null
) : DataIntegrityException(
    "Inconsistent data for transaction $transactionId: $inconsistency",
    cause
)
