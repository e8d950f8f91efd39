/*
 * Checked exception with a message and an optional cause, which defaults to null.
 */
package com.dortedex.revcoll.utils.exceptions

class PrintManagerException(message: String, cause: Throwable? = null) : Exception(message, cause)
