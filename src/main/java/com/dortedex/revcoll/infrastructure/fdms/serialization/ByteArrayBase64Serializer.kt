/*
 * Writes a ByteArray as standard Base64 text and decodes it back with the matching JDK decoder,
 * fetched on each call.
 */
package com.dortedex.revcoll.infrastructure.fdms.serialization

import java.util.Base64
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [ByteArray] as a Base64-encoded JSON string and deserializes back to [ByteArray].
 *
 * Thread-safe: uses stateless [java.util.Base64] encoder/decoder instances.
 */
object ByteArrayBase64Serializer : KSerializer<ByteArray> {
    /**
     * The STRING kind makes JSON emit one quoted value instead of an array of numbers.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ByteArrayBase64", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ByteArray) {
        // Uses the padded standard alphabet, so bytes 1,2,3 give "AQID" and an empty array gives
        // "".
        encoder.encodeString(Base64.getEncoder().encodeToString(value))
    }

    /**
     * Text outside the standard alphabet, such as line breaks or URL-safe characters, makes decode
     * throw IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): ByteArray =
        Base64.getDecoder().decode(decoder.decodeString())
}
