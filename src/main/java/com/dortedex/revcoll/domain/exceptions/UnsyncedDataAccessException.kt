package com.dortedex.revcoll.domain.exceptions

/**
 * Exception when an operation is attempted on unsynced data
 *
 * @param operation Operation that was attempted
 */
class UnsyncedDataAccessException(
    operation: String,
    cause: Throwable? = null
) : SyncException(
    message = "Cannot perform operation on unsynced data: $operation",
    cause = cause
)
