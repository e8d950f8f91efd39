package com.dortedex.revcoll.infrastructure.fdms.serialization

import com.dortedex.revcoll.infrastructure.fdms.core.ZimraTimeZone
import java.time.format.DateTimeFormatter
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [kotlinx.datetime.Instant] as `"yyyy-MM-dd'T'HH:mm:ss"` in the ZIMRA time zone
 * (no fractional seconds, no offset suffix).
 *
 * [DateTimeFormatter] is immutable and thread-safe, so one shared instance is used.
 */
object ZimraInstantSerializer : KSerializer<Instant> {

    /**
     * Timestamp formatter in the ZIMRA time zone, without fractional seconds.
     * Pattern: "yyyy-MM-dd'T'HH:mm:ss" (e.g. "2025-03-05T14:30:00").
     */
    private val formatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZimraTimeZone.ZIMRA_ZONE_ID)

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ZimraInstant", PrimitiveKind.STRING)

    /**
     * Serializes [value] to "yyyy-MM-dd'T'HH:mm:ss"; sub-second precision is not written.
     */
    override fun serialize(encoder: Encoder, value: Instant) {
        // The pattern has no fraction field, so 14:30:00.9 is written as 14:30:00. This truncates
        // rather than rounds.
        val javaInstant = java.time.Instant.ofEpochSecond(value.epochSeconds, value.nanosecondsOfSecond.toLong())
        encoder.encodeString(formatter.format(javaInstant))
    }

    /**
     * Deserializes a timestamp string in the format that [serialize] produces.
     */
    override fun deserialize(decoder: Decoder): Instant {
        // Instant.from works only because the formatter carries the ZIMRA zone. Input with
        // fractional seconds or an offset suffix fails to parse. The result's nano is always 0.
        val parsed = java.time.Instant.from(formatter.parse(decoder.decodeString()))
        return Instant.fromEpochSeconds(parsed.epochSecond, parsed.nano)
    }
}
