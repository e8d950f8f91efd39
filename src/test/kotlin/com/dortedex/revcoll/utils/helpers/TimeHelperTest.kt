/*
 * Checks that parseISOTimestamp reads a trailing Z as UTC even when the JVM default zone is not
 * UTC.
 */
package com.dortedex.revcoll.utils.helpers

import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class TimeHelperTest {
    /**
     * Restored after each test because the default zone is JVM-wide.
     */
    private val saved = TimeZone.getDefault()

    /**
     * Harare is two hours ahead of UTC, so a parse in the default zone would be 7,200,000 ms off.
     */
    @Before
    fun setUp() = TimeZone.setDefault(TimeZone.getTimeZone("Africa/Harare"))

    @After
    fun tearDown() = TimeZone.setDefault(saved)

    @Test
    fun aTimestampMarkedZIsReadAsUtcOutsideUtc() {
        // 2024-01-01T00:00:00Z
        assertEquals(1_704_067_200_000L, TimeHelper().parseISOTimestamp("2024-01-01T00:00:00.000Z"))
    }
}
