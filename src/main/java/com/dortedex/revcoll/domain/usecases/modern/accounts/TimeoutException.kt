/*
 * Signals that bulk payment job polling ran out of attempts without a final status.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

class TimeoutException(message: String) : Exception(message)
