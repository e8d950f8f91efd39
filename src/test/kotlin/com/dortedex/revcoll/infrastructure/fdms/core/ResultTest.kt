/*
 * Checks Result and FdmsError. A parse helper yields Result.success for digits and an
 * INVALID_FORMAT failure otherwise. A failure built from a list keeps all its errors, with the
 * first as primaryError, and an API 422 with no code is not retryable.
 */
package com.dortedex.revcoll.infrastructure.fdms.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ResultTest {

    /**
     * toIntOrNull returns null for text that is not a number, so the elvis branch builds the
     * failure.
     */
    private fun parse(text: String): Result<Int> =
        text.toIntOrNull()?.let { Result.success(it) } ?: Result.failure(FdmsError.invalidFormat("amount", "a number"))

    @Test
    fun successCarriesItsValue() {
        val result = parse("42")
        assertTrue(result.isSuccess)
        assertFalse(result.isFailure)
        assertEquals(42, (result as Result.Success).value)
    }

    @Test
    fun failureCarriesItsErrorsWithTheFirstAsPrimary() {
        val single = parse("forty-two") as Result.Failure
        assertTrue(single.isFailure)
        assertEquals("INVALID_FORMAT", single.primaryError.code)

        val errors = listOf(FdmsError.requiredField("deviceId"), FdmsError.fiscalDayNotOpen())
        // REQUIRED_FIELD is first in the list, so it becomes primary; the order of the list
        // decides this.
        val many = Result.failure(errors) as Result.Failure
        assertEquals(errors, many.errors)
        assertEquals("REQUIRED_FIELD", many.primaryError.code)
    }

    @Test
    fun anUnprocessableRequestWithoutAZimraCodeIsNotRetried() {
        assertFalse(FdmsError.apiError(422, "Unprocessable Entity").isRetryable())
    }
}
