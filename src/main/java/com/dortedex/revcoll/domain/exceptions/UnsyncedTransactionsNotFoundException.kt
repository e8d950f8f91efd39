package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when no unsynced transactions are found
 */
class UnsyncedTransactionsNotFoundException(
    cause: Throwable? = null
) : DataNotFoundException(
    message = "No unsynced transactions found",
    cause = cause
)
