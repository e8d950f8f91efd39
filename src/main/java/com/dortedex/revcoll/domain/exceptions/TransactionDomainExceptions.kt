package com.dortedex.revcoll.domain.exceptions

// ========== EXTENSION FUNCTIONS FOR EXCEPTION CREATION ==========

/**
 * Extension functions for creating domain exceptions in a fluent, readable way
 *
 * Usage: transactionId.transactionNotFound()
 */

// Data Not Found Extensions
fun Long.transactionNotFound(cause: Throwable? = null): TransactionNotFoundException =
    TransactionNotFoundException(this, cause)

// Invalid ID Extensions
fun Long.invalidShiftId(cause: Throwable? = null): InvalidShiftIdException =
    InvalidShiftIdException(this, cause)

/**
 * The receiver is passed as the rejected user ID; nothing is validated or thrown here.
 */
fun Long.invalidUserId(cause: Throwable? = null): InvalidUserIdException =
    InvalidUserIdException(this, cause)

/**
 * Same as for user IDs: the receiver becomes the reported account ID.
 */
fun Long.invalidAccountId(cause: Throwable? = null): InvalidAccountIdException =
    InvalidAccountIdException(this, cause)

// Invalid Input Extensions
fun String.invalidSearchQuery(cause: Throwable? = null): InvalidSearchQueryException =
    InvalidSearchQueryException(this, cause)

/**
 * Only builds the exception; the caller must throw it, and decides the amount is invalid, since no
 * range check happens here.
 */
fun Double.invalidAmount(cause: Throwable? = null): InvalidAmountException =
    InvalidAmountException(this, cause)
