package com.dortedex.revcoll.domain.exceptions

/**
 * Missing related data required for complete operation
 */
class MissingRelatedDataException(
    transactionId: Long,
    missingData: String,
    cause: Throwable? = null
) : DataIntegrityException(
    "Missing related data for transaction $transactionId: $missingData",
    cause
)
