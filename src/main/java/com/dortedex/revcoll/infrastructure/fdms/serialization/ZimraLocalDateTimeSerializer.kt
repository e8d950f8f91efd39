package com.dortedex.revcoll.infrastructure.fdms.serialization

import com.dortedex.revcoll.infrastructure.fdms.core.ZimraTimeZone
import java.time.format.DateTimeFormatter
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [Instant] as a local date-time string in the ZIMRA time zone (Africa/Harare).
 *
 *   Serialization:   instant -> "yyyy-MM-dd'T'HH:mm:ss" (no fractional seconds, no offset suffix)
 *   Deserialization: "yyyy-MM-dd'T'HH:mm:ss" -> instant, read in the ZIMRA time zone
 */
object ZimraLocalDateTimeSerializer : KSerializer<Instant> {

    /**
     * Strict "yyyy-MM-dd'T'HH:mm:ss" formatter (no fractional seconds).
     * Thread-safe (immutable).
     */
    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ZimraLocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Instant) {
        // This uses the ZIMRA zone, so the same instant gives the same text on every device.
        val localDateTime: LocalDateTime = value.toLocalDateTime(ZimraTimeZone.ZIMRA_TIMEZONE)
        // Nanoseconds are dropped, so the value is truncated to whole seconds.
        val javaLdt = java.time.LocalDateTime.of(
            localDateTime.year, localDateTime.monthNumber, localDateTime.dayOfMonth,
            localDateTime.hour, localDateTime.minute, localDateTime.second
        )
        encoder.encodeString(formatter.format(javaLdt))
    }

    override fun deserialize(decoder: Decoder): Instant {
        // The strict pattern rejects fractional seconds and offset suffixes.
        val ldt = java.time.LocalDateTime.parse(decoder.decodeString(), formatter)
        // In an overlap, atZone picks the earlier offset. A time that falls in a gap is shifted
        // forward by the gap's length.
        val instant = ldt.atZone(ZimraTimeZone.ZIMRA_ZONE_ID).toInstant()
        return Instant.fromEpochSeconds(instant.epochSecond, instant.nano)
    }
}
