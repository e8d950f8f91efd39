/*
 * Checks that ZimraLocalDateTimeSerializer writes an Instant as a local date-time without an
 * offset, in Zimbabwe time whatever the JVM's default zone is, and reads it back to the same
 * Instant.
 */
package com.dortedex.revcoll.infrastructure.fdms.serialization

import java.util.TimeZone
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ZimraLocalDateTimeSerializerTest {

    @Test
    fun fiscalTimesAreWrittenAndReadInZimbabweTimeOnADeviceInAnotherZone() {
        val deviceZone = TimeZone.getDefault()
        // Setting the default to UTC makes the device zone differ from the fiscal one; the old
        // default is restored in finally because it is JVM-wide and would leak into other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val opened = Instant.parse("2026-12-16T06:00:00Z")
            val json = Json.encodeToString(ZimraLocalDateTimeSerializer, opened)
            // 06:00 UTC is written as 08:00, two hours ahead, with no zone suffix.
            assertEquals("\"2026-12-16T08:00:00\"", json)
            assertEquals(opened, Json.decodeFromString(ZimraLocalDateTimeSerializer, json))
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }
}
