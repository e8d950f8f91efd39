package com.dortedex.revcoll.infrastructure.fdms.core

/**
 * Result - The outcome of an FDMS operation: a value, or the errors that stopped it.
 */
sealed class Result<out T> {

  data class Success<out T>(val value: T) : Result<T>()

  data class Failure(val errors: List<FdmsError>) : Result<Nothing>() {
    /** The first error, the one that stopped the operation. */
    val primaryError: FdmsError get() = errors.first()
  }

  val isSuccess: Boolean get() = this is Success

  val isFailure: Boolean get() = this is Failure

  companion object {
    fun <T> success(value: T): Result<T> = Success(value)

    fun failure(error: FdmsError): Result<Nothing> = Failure(listOf(error))

    fun failure(errors: List<FdmsError>): Result<Nothing> = Failure(errors)
  }
}
